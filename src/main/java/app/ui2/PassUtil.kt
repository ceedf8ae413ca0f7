/*
 * Holds two static helpers. One decides whether an OkHttp response may be stored in a cache, using
 * its status code, caching headers and no-store directives. The other opens the pass detail
 * screen, passing the selected pass and the full pass list as intent extras.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import com.seltalor.r1smobile.activities.pass.v2.belbenor.detail.WeldaNexDetailActivity
import com.seltalor.r1smobile.model.Pass
import okhttp3.Request
import okhttp3.Response
import java.net.HttpURLConnection
import java.util.ArrayList

object PassUtil {
    @JvmStatic
    fun Response.isCacheable(
        request: Request,
    ): Boolean {
        // Codes fall into three groups: codes cacheable by status alone, 302 and 307, which need
        // explicit freshness or visibility headers, and every other code, which is rejected at
        // once.
        when (code) {
            HttpURLConnection.HTTP_OK,
            HttpURLConnection.HTTP_GONE,
            HttpURLConnection.HTTP_REQ_TOO_LONG,
            HttpURLConnection.HTTP_NOT_IMPLEMENTED,
            HttpURLConnection.HTTP_NOT_AUTHORITATIVE,
            HttpURLConnection.HTTP_NO_CONTENT,
            -> Unit
            307,
            HttpURLConnection.HTTP_MOVED_TEMP,
            -> {
                // These codes can only be cached with the right response headers.
                if (header("Expires") == null &&
                    this.cacheControl.maxAgeSeconds == -1 &&
                    !this.cacheControl.isPublic &&
                    !this.cacheControl.isPrivate
                ) {
                    return false
                }
            }
            308,
            HttpURLConnection.HTTP_NOT_FOUND,
            HttpURLConnection.HTTP_BAD_METHOD,
            HttpURLConnection.HTTP_MULT_CHOICE, HttpURLConnection.HTTP_MOVED_PERM,
            -> Unit
            else ->
                // All other codes cannot be cached.
                return false
        }

        // A 'no-store' directive on request or response prevents the response from being cached.
        return !this.cacheControl.noStore && !request.cacheControl.noStore
    }

    @JvmStatic
    fun openPassDetail(
        it: Context,
        p: Pass,
        passes: List<Pass>,
    ) {

        // Extras are looked up by key, so the receiving activity has to read the same
        // "passSelected" and "passes" names.
        it.startActivity(
            Intent(it, WeldaNexDetailActivity::class.java).apply {
                putExtra("passSelected", p)
                // The list is copied into a new ArrayList because this intent method accepts only
                // ArrayList, so the caller's own list object is not put into the intent.
                putParcelableArrayListExtra("passes", ArrayList(passes)) // Pass implements Parcelable
            }
        )
    }
}
