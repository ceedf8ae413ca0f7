package permits

/** Where a lottery stands in time: its application period is over, open now, or still to come. */
enum class PermitStatus {
    PAST,
    OPEN,
    FUTURE,
}
