package app.constraints2

import androidx.work.Logger

/**
 * Log tag for broadcast-driven trackers, using the shared Logger prefix.
 */
internal object BroadcastReceiverConstraintTracker {
    val TAG: String = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
