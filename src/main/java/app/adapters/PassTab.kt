package app.adapters

/**
 * The pages of the pass landing screen, by their position in the pager.
 */
enum class PassTab(val position: Int) {
    First(0),
    Second(1)
}
