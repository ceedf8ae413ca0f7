/*
 * Prefixes a log tag through WorkManager's Logger.tagWithPrefix.
 */
package work

import androidx.work.Logger

object TagHelper {
    fun withPrefix(tag: String): String = Logger.tagWithPrefix(tag)
}
