package app.constraints2

import app.logging.WorkLogger

/**
 * Log tag for the battery-charging tracker, using the shared WorkLogger prefix.
 */
internal object BatteryChargingTracker {
    val TAG: String = WorkLogger.tagWithPrefix("BatteryChrgTracker")
}
