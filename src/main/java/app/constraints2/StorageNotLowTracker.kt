package app.constraints2

import app.logging.WorkLogger

/**
 * Log tag for the storage-not-low tracker, using the shared WorkLogger prefix.
 */
internal object StorageNotLowTracker {
    val TAG: String = WorkLogger.tagWithPrefix("StorageNotLowTracker")
}
