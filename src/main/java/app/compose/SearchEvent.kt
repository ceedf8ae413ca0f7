package app.compose

/**
 * The tabs of the pass landing screen.
 */
enum class SearchEvent {
    BELBENOR,
    SITE_PASSES,
}
