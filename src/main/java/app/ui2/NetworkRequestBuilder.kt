/*
 * Builds a platform network request from integer capability and transport arrays and wraps it in
 * NetworkRequestCompat. It also tests a text value's optional range list for a matching entry.
 */
package app.ui2

import android.net.NetworkRequest
import android.util.Log
import app.logging.Logger
import utils.NetworkRequestCompat

object NetworkRequestBuilder {
    fun buildNetworkRequest(capabilities: IntArray, transports: IntArray): NetworkRequestCompat {
        val builder = NetworkRequest.Builder()
        for (capability in capabilities) {
            try {
                builder.addCapability(capability)
            } catch (e: IllegalArgumentException) {
                val logger = Logger.get()
                if (logger.loggingLevel <= Log.WARN) {
                    Log.w(NetworkRequestCompat.TAG, "Ignoring adding capability '$capability'", e)
                }
            }
        }
        for (transport in transports) {
            builder.addTransportType(transport)
        }
        return NetworkRequestCompat(builder.build())
    }
    
    fun hasLinkAnnotation(text: x1.f_2): Boolean {
        val endIndex = text.a.length
        // A null range list yields false, as does a list with no match.
        text.d?.forEach { range ->
            if (range.a is x1.p_2 && x1.g_2.c(0, endIndex, range.b, range.c)) {
                return true
            }
        }
        return false
    }
}
