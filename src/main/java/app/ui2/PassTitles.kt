/*
 * Builds the screen title for each pass-list tab by appending a tab-specific suffix to one shared
 * title string, and wraps a nullable semantics lookup.
 */
package app.ui2

import app.search.ui2.PassTab
import com.seltalor.r1smobile.utilities.canUse
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.seltalor.r1smobile.R

object PassTitles {
    /**
     * Returns the value stored under the key, or null when the configuration does not contain it.
     */
    fun findValue(config: SemanticsConfiguration, key: SemanticsPropertyKey<Any?>): Any? = config.getOrElseNullable(key) { null }

    fun getPassTitle(tab: PassTab, host: androidx.fragment.app.FragmentActivity?): String? {
        // Without a usable context from canUse there is no way to read string resources, so no
        // title is produced.
        val context = canUse(host) ?: return null
        return when (tab) {
            PassTab.RESERVATION -> context.getString(R.string.my_passes_title)
            // Suffixes are appended as literal English text after the localized base title, so
            // PASTPASSES yields the base title followed by " - Past".
            PassTab.PASTPASSES -> context.getString(R.string.my_passes_title) + " - Past"
            PassTab.CANCELLED -> context.getString(R.string.my_passes_title) + " - Cancelled"
            PassTab.LOTTERY -> context.getString(R.string.my_passes_title) + " - Lotteries"
            PassTab.ACTIVEPASSES -> context.getString(R.string.my_passes_title) + " - Active Passes"
            PassTab.EXPIREDPASSES -> context.getString(R.string.my_passes_title) + " - Expired Passes"
            else -> null
        }
    }
}
