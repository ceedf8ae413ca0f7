/*
 * Downloads PDFs and stores them in a PDFs folder inside the app's external Downloads directory,
 * returning the local path. handleUrl is the entry point: URLs on an allowed host go to
 * downloadPDF, and values that are already files pass straight through. downloadPDF names the file
 * from the URL and returns an existing copy without making a request. Otherwise it collects the
 * byte flow from getFileWithToken and writes it to disk. A null result means the request or the
 * write failed.
 */
package com.seltalor.r1smobile.api

import android.net.Uri
import android.os.Environment
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.base.BaseAPI
import com.seltalor.r1smobile.api.base.Method
import com.seltalor.r1smobile.api.base.handleErrors
import com.seltalor.r1smobile.api.cache.Cache
import com.seltalor.r1smobile.api.endpoint.FileEndpoint
import com.seltalor.r1smobile.model.ReservationPass
import com.seltalor.r1smobile.utilities.FileUtils
import com.seltalor.r1smobile.utilities.LogHelper
import app.ui2.ComposeScreens
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class FileAPIImpl (
    cache: Cache = Cache(CACHE_NAME)
): BaseAPI(cache = cache) {
    companion object {
        private const val CACHE_NAME = "FileApi"
        private const val TAG = "FileAPIImpl"
    }
    suspend fun downloadPDF(item: Any?): String? {
        val url = if (item is ReservationPass) item.downloadUrl else item as String
        val fileName = getFileName(Uri.parse(url ?: ""))
        val appContext = MyApplication.appContext
        val externalFilesDir = ComposeScreens.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val pdfFolder = File(externalFilesDir, "PDFs")
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs() // Create the folder if it doesn't exist
        }

        val pdfFile = File(pdfFolder, fileName)
        // The file name acts as the cache key, so a random UUID name never matches an earlier
        // download.
        if (pdfFile.exists()) {
            // PDF already exists, return its absolute path
            return pdfFile.absolutePath
        }

        // Starts as the target path and is cleared by onError or by a failed write.
        var localPath: String? = pdfFile.absolutePath
        FileAPI.getFileWithToken(url ?: "").handleErrors(
            errorHandler = { errorMessage, throwable ->
                LogHelper.print(TAG, "downloadPDF error: $errorMessage, thr:$throwable", null)
                localPath = null
            }
        ).collect { bytes ->
            withContext(Dispatchers.IO) {
                // Each emitted array overwrites the file, since the stream is opened without
                // append.
                try {
                    // Write the byte array to the file
                    FileOutputStream(pdfFile).use { fOutputStream ->
                        fOutputStream.write(bytes)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    // Removing the partial file stops the exists check above from returning it on
                    // a later call.
                    pdfFile.delete()
                    localPath = null
                }
            }
        }

        return localPath
    }

    suspend fun handleUrl(url: String?): String? {
        return when {
            FileUtils.isHostAllowed(url.orEmpty()) -> {
                downloadPDF(url)
            }
            FileUtils.isFile(url.orEmpty()) -> {
                url
            }
            else -> null
        }
    }

    private fun getFileName(uri: Uri): String {
        var result = uri.getQueryParameter("download_code")
        // A download_code such as abc.pdf is used as is, but one like ../x contains a slash and
        // falls back to the GUID search.
        if (result == null || result.isEmpty() || !isPlainFileName(result)) {
            //Look for GUID on uri
            val pattern = Pattern.compile("[0-9a-fA-F-]{36}")
            val uriString = uri.toString()
            val matcher = pattern.matcher(uriString)
            result = if (matcher.find(0)) matcher.group() else null
        }
        // This runs when neither source yields a name, for example when a null URL is parsed as an
        // empty string.
        if (result.isNullOrEmpty()) result = UUID.randomUUID().toString()
        return result
    }

    private fun isPlainFileName(name: String): Boolean {
        // Separators are rejected, and the File(name).name == name check catches any other form
        // that resolves to a different last segment.
        return name != "." && name != ".." &&
            !name.contains('/') && !name.contains('\\') &&
            File(name).name == name
    }

    private fun getFileWithToken(url: String): Flow<ByteArray> {
        return requestWithFlow(
            endpoint = FileEndpoint.File(url),
            method = Method.Get,
            tag = TAG,
            requestId = "getFileWithToken"
        )
    }
}
