package reservationtabs

/** The tabs and lists of the my-reservations screen; sent as the "tab" extra. */
enum class PassTab {
    None, All, Upcoming, Pending, Past, Cancelled, Rating, Lotteries, Active;

    companion object {
        val PAST = Past
        val CANCELLED = Cancelled
        val RESERVATION = Upcoming
        val PASTPASSES = Past
        val LOTTERY = Lotteries
        val ACTIVEPASSES = Active
        val EXPIREDPASSES = Past
    }
}
