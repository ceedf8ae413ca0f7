package com.seltalor.r1smobile.utilities

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.api.configuration
import java.io.File
import java.util.regex.Pattern

object FileUtils {

    /**
     * Get a file path from a Uri. This will get the the path for Storage Access
     * Framework Documents, as well as the _data field for the MediaStore and
     * other file-based ContentProviders.
     *
     * @param contentUri The Uri to query.
     */
    fun getPath(contentUri: Uri?): String? {
        return try {
            getRealPathFromURI_API19(contentUri = contentUri)
        } catch (ex: Exception) {
            getRealPathFromURI(contentUri = contentUri) ?: contentUri?.path
        }
    }

    private fun getRealPathFromURI(context: Context = MyApplication.appContext, contentUri: Uri?): String? {
        if (context.contentResolver == null || contentUri == null) {
            return null
        }
        val cursor = context.contentResolver.query(contentUri, null, null, null, null)
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) return null
                val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (idx < 0) return null
                return cursor.getString(idx)
            } finally {
                cursor.close()
            }
        }
        return null
    }

    private val hostsAllowed = listOf(
            configuration.BASE_URL,
            "https://mobile",
            "https://www",
            "http://www",
            "https://manage"
    )

    private val schemes = listOf(
            "https:",
            "http:"
    )

    /**
     * Get a file path from a Uri through its document id and the MediaStore images table.
     *
     * @param context The context.
     * @param contentUri The Uri to query.
     */
    @SuppressLint("NewApi")
    private fun getRealPathFromURI_API19(context: Context = MyApplication.appContext, contentUri: Uri?): String {
        var id = DocumentsContract.getDocumentId(contentUri)

        val patternId = Pattern.compile(":")
        val matcherId= patternId.matcher(id)
        val elements = mutableListOf<String>()
        if(!matcherId.find()){
            elements.add(id)
        } else {
            var lastIndex = 0
            do {
                elements.add(id.subSequence(lastIndex, matcherId.start()).toString())
                lastIndex = matcherId.end()
            } while (matcherId.find())
            elements.add(id.subSequence(lastIndex, id.length).toString())
        }
        var lastReversedList = emptyList<String>()
        if(elements.isNotEmpty()) {
            val reversedListIterator = elements.listIterator(elements.size)
            while (reversedListIterator.hasPrevious()) {
                val element = reversedListIterator.previous()
                if (element.isNotEmpty()) {
                    lastReversedList = elements.toList().subList(0, reversedListIterator.nextIndex() + 1)
                    break
                }
            }
        }
        id = lastReversedList.toTypedArray()[1]
        val column = "_data"
        val projection = arrayOf(column)
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_id=?", arrayOf(id), null)!!

        var fullPath = ""
        val columnIndex = cursor.getColumnIndex(projection[0])
        if (cursor.moveToFirst()) {
            fullPath = cursor.getString(columnIndex)
        }
        cursor.close()
        return fullPath
    }

    fun isFile(url: String): Boolean {
        return isLocalUrlBadFormed(url) && File(url).isFile
    }

    fun isHostAllowed(url: String): Boolean {
        // The URL's scheme, host and port must match an entry whole: the backend's address, or a
        // short entry completed with the backend's domain ("https://www" as https://www.<domain>),
        // so a host that only begins like one, such as https://www.example.org, does not pass.
        val uri = Uri.parse(url)
        val origin = uri.scheme + "://" + uri.host + (if (uri.port != -1) ":" + uri.port else "")
        val domain = Uri.parse(configuration.BASE_URL).host.orEmpty().removePrefix("www.")
        hostsAllowed.forEach {
            if (origin.equals(it, true) || origin.equals("$it.$domain", true)) {
                return true
            }
        }
        return false
    }

    fun isLocalUrlBadFormed(url: String): Boolean {
        schemes.forEach {
            if (url.contains(it, false)) {
                return false
            }
        }
        return true
    }
}
