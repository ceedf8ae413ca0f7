/*
 * Holds four filter labels; only the two toggle labels lack defaults.
 */
package app.availability.alerts

internal data class FilterLabelContext(
    val allTours: String = "All tours",
    val allEntries: String = "All entries",
    val moreFilters: String,
    val lessFilters: String,
)
