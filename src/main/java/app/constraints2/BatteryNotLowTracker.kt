package app.constraints2

import app.logging.WorkLogger

/**
 * Log tag for the battery-not-low tracker, using the shared WorkLogger prefix.
 */
internal object BatteryNotLowTracker {
    val TAG: String = WorkLogger.tagWithPrefix("BatteryNotLowTracker")
}
