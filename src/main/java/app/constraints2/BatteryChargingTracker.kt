package app.constraints2

import androidx.work.Logger

/**
 * Log tag for the battery-charging tracker, using the shared Logger prefix.
 */
internal object BatteryChargingTracker {
    val TAG: String = Logger.tagWithPrefix("BatteryChrgTracker")
}
