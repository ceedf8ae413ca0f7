package com.seltalor.r1smobile.api.manager

import com.seltalor.r1smobile.api.getConfiguration
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.SingletonHolder
import android.text.TextUtils
import android.webkit.WebStorage
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.CookieHandler
import java.net.HttpCookie
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

/**
 * Singleton class that handles authentication/authorization cookie management.  This class
 * handles the initial setting of cookies based on the configured base URL of the application.
 */
class CookieManager {

    /**
     * Clear all cookies.
     * First, clears the internal CookieHandler
     * Second, clears all web storage data used by the WebView.
     */
    fun clearCookies() {
        // Reset before clearing so a later configureCookiesIfNeeded logs in again, even if the
        // clearing below throws.
        initialized = false
        try {
            cookieManager.cookieStore.removeAll()

            WebStorage.getInstance().deleteAllData()
        } catch (e: Exception) {
            LogHelper.print("clearCookies", e)
        }
    }

    private var initialized: Boolean = false
    /**
     * Assigned only by init(), which must run first. getCookieHeader also relies on init() having
     * installed it as the default CookieHandler.
     */
    private lateinit var cookieManager: java.net.CookieManager
    private val domains = listOf("alpha-env.example", "beta-env.example")

    fun init() {
        cookieManager = java.net.CookieManager()
        CookieHandler.setDefault(cookieManager)
    }

    private fun attemptLogin(url: URL?): Boolean {
        return if (url != null) {
            try {
                val info = getInternalLoginInfo()
                val data: ByteArray = info.toByteArray(StandardCharsets.UTF_8)
                // Byte count of the UTF-8 body, which differs from the string length when
                // characters are multi-byte.
                val postDataLength: String = data.size.toString()

                val connection = url.openConnection() as HttpsURLConnection
                connection.run {
                    doOutput = true
                    // With redirects off, a 3xx reply to the login is returned here, so its
                    // Set-Cookie headers are read from this response.
                    instanceFollowRedirects = false
                    requestMethod = "POST"
                    addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    addRequestProperty("charset", "utf-8")
                    addRequestProperty("accept", "text/html")
                    addRequestProperty("Content-Length", postDataLength)
                    useCaches = false
                }

                val wr = DataOutputStream(connection.outputStream)
                wr.write(data)
                wr.flush()
                wr.close()

                val responseCode = connection.responseCode
                // Accepts codes 200 through 302, so a 302 redirect after login counts as success.
                if (200 <= responseCode && responseCode < 303) {
                    val `in` = BufferedInputStream(connection.inputStream)
                    val reader = BufferedReader(InputStreamReader(`in`))
                    val result = StringBuilder()
                    reader.forEachLine { line ->
                        result.append(line)
                    }

                    val v = connection.headerFields["Set-Cookie"] as List<String>
                    return if (v.isNotEmpty()) {
                        v.forEach {
                            // Only the first cookie parsed from each header is kept. A null URI
                            // stores it without tying it to a host.
                            cookieManager.cookieStore.add(
                                null, HttpCookie.parse(it).getOrNull(0)
                            )
                        }
                        true
                    } else {
                        false
                    }
                } else {
                    val `in` = BufferedInputStream(connection.errorStream)
                    val reader = BufferedReader(InputStreamReader(`in`))
                    val result = StringBuilder()
                    reader.forEachLine { line ->
                        result.append(line)
                    }

                    LogHelper.print(TAG, "attemptLogin Error = $result")
                    return false
                }
            } catch (e: Exception) {
                LogHelper.print(TAG, "attemptLogin Error", e)
                false
            }
        } else {
            false
        }
    }

    /**
     * Get login data represented as a String, for the sent data of a login
     * POST request.  The credentials are sent empty, in the format of the request body.
     *
     * @return User login data.
     */
    private fun getInternalLoginInfo(): String {
        val u = URLEncoder.encode("", "utf-8")
        val p = URLEncoder.encode("", "utf-8")
        return String.format("loginEmail=%1\$s&loginPassword=%2\$s&loginButton=Login", u, p)
    }

    private fun getHttpCookies(): List<HttpCookie> {
        val cookieManager = CookieHandler.getDefault() as java.net.CookieManager
        return cookieManager.cookieStore.cookies
    }

    /**
     * Configure CookieManager to use the given cookies, checking first if cookies have already
     * been set.  This method call will check if cookies have already been set, and if so it will
     * not complete the set, for efficiency.  Nothing is set when the base URL matches none of
     * the known domains.
     *
     * @return True, if initialized correctly or no setup is needed, otherwise false
     */
    suspend fun configureCookiesIfNeeded(): Boolean {
        val baseUrl = getConfiguration().BASE_URL
        val externalUrl = getConfiguration().EXTERNAL_URL

        // Number of known domains that the base URL does not contain
        val count = this.domains.count {
            // For example, a base URL containing "alpha-env.example" matches one domain, giving a
            // count of 1.
            !baseUrl.contains(it, true)
        }

        // A count of 2 means the base URL is on neither known domain, so no cookies are set up.
        if (count == 2) {
            return true
        } else if (initialized) {
            return true
        }

        return if (attemptLogin(URL("${baseUrl}/api/login".replace("mobile.", "www.")))) {
            val httpCookies = getHttpCookies()
            // Turns the removeAllCookies callback into a suspending result. first() waits for the
            // single value sent before close().
            initialized = callbackFlow {
                try {
                    android.webkit.CookieManager.getInstance().removeAllCookies {
                        // The cookies are written inside the callback, so the removal has finished
                        // and cannot wipe the new cookies.
                        httpCookies.forEach { cookie ->
                            android.webkit.CookieManager.getInstance()
                                .setCookie("$baseUrl/", "$cookie")
                            android.webkit.CookieManager.getInstance()
                                .setCookie("$externalUrl/", "$cookie")
                        }
                        LogHelper.print(TAG, "Success set cookies")
                        trySend(true)
                        close()
                    }
                } catch (ex: Exception) {
                    LogHelper.print(TAG, "removeAllCookies", ex)
                    trySend(false)
                    close()
                }
                // Keeps the producer open until close() is called from the callback or the catch
                // block.
                awaitClose { }
            }.flowOn(Dispatchers.Main).first()
            // False when removeAllCookies threw, which leaves initialized unset so the next call
            // tries again.
            initialized
        } else {
            false
        }
    }

    /**
     * Get cookie data, to be sent as a header for a web request.  This should not be called
     * until after `configureCookiesIfNeeded`.  If the session data has not been loaded yet,
     * this method will still return a value, though it will not contain any cookie data.
     *
     * @return Map holding the cookie header if cookie data exists, otherwise an empty map
     */
    fun getCookieHeader(): Map<String, String> {
        val cookieManager = CookieHandler.getDefault() as java.net.CookieManager
        val cookies: MutableList<HttpCookie> = cookieManager.cookieStore.cookies
        return if (cookies.isNotEmpty()) {
            // Each cookie's string form is joined with ";" into a single Cookie header value.
            mutableMapOf(Pair("Cookie", TextUtils.join(";", cookies)))
        } else {
            mutableMapOf()
        }
    }

    companion object : SingletonHolder<CookieManager>(::CookieManager) {
        const val TAG = "CookieManager"
    }
}
