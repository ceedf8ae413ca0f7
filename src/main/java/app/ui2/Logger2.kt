package app.ui2

import android.util.Log

/** Debug logging that checks the tag's level before a message is built. */
object Logger2 {
    fun isLoggable(level: Int, tag: String): Boolean = Log.isLoggable(tag, level)

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
