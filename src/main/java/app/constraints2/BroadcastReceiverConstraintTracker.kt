package app.constraints2

import app.logging.WorkLogger

/**
 * Log tag for broadcast-driven trackers, using the shared WorkLogger prefix.
 */
internal object BroadcastReceiverConstraintTracker {
    val TAG: String = WorkLogger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
