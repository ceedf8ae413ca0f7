package app.constraints2

import androidx.work.Logger

/**
 * Log tag for the base constraint tracker, using the shared Logger prefix.
 */
internal object ConstraintTrackerTag {
    val TAG: String = Logger.tagWithPrefix("ConstraintTracker")
}
