/*
 * Prints "[tag] : message" to standard output in debug builds only. A null or empty tag prints
 * nothing.
 */
package com.seltalor.r1smobile.utilities

import com.seltalor.r1smobile.BuildConfig

object LogHelper {
    fun print(tag: String?, message: String?, e: Exception? = null) {
        tag?.takeUnless { it.count() == 0 }?.run {
            if (BuildConfig.DEBUG) {
                val msg = "[$tag] : $message"
                println(msg)
            }
        }
    }

    /**
     * The exception's toString becomes the message, so a null exception prints "null".
     */
    fun print(tag: String?, e: Exception? = null) {
        print(tag, e.toString(), e)
    }
}
