package lotterystatus

/** A lottery's state as its card shows it. */
enum class LotteryStatus {
    CLOSED,
    OPEN,
    UPCOMING,
}
