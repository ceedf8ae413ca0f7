package app.constraints2

import androidx.work.Logger

/**
 * Log tag for the storage-not-low tracker, using the shared Logger prefix.
 */
internal object StorageNotLowTracker {
    val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")
}
