/* Stand-in for the Mapbox Maps SDK (not served): its logger, writing to android.util.Log. */
package com.mapbox.maps

import android.util.Log

object MapboxLogger {
    @JvmStatic fun logD(tag: String, message: String) { Log.d(tag, message) }
    @JvmStatic fun logI(tag: String, message: String) { Log.i(tag, message) }
    @JvmStatic fun logW(tag: String, message: String) { Log.w(tag, message) }
    @JvmStatic fun logE(tag: String, message: String) { Log.e(tag, message) }
}
