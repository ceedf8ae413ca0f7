package app.constraints2

import androidx.work.Logger

/**
 * Log tag for the battery-not-low tracker, using the shared Logger prefix.
 */
internal object BatteryNotLowTracker {
    val TAG: String = Logger.tagWithPrefix("BatteryNotLowTracker")
}
