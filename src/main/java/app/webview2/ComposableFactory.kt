package app.webview2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** The web view's chrome client: a page's file input picks its files through the system chooser. */
class ComposableFactory(private val fragment: Fragment) : WebChromeClient() {

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?,
    ): Boolean {
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        val intent = params?.createIntent() ?: return false
        return try {
            fragment.startActivityForResult(intent, FILE_CHOOSER_REQUEST)
            true
        } catch (e: ActivityNotFoundException) {
            filePathCallback = null
            false
        }
    }

    /** Hands the files chosen in the system chooser to the page. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != FILE_CHOOSER_REQUEST) return
        filePathCallback?.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
    }

    companion object {
        const val FILE_CHOOSER_REQUEST = 1001
    }
}
