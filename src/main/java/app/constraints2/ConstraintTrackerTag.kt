package app.constraints2

import app.logging.WorkLogger

/**
 * Log tag for the base constraint tracker, using the shared WorkLogger prefix.
 */
internal object ConstraintTrackerTag {
    val TAG: String = WorkLogger.tagWithPrefix("ConstraintTracker")
}
