package app.ui2

/** Whether a tour lottery still takes entries. */
enum class TourLotteryStatus {
    ACTIVE,
    INACTIVE,
}

/** Where a permit or lottery stands against today: open now, opening later, or over. */
typealias PermitStatus = permits.PermitStatus
