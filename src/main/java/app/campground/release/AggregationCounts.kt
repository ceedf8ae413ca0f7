package app.campground.release

/** Site counts of a campground: group sites and the other (single) sites. */
data class AggregationCounts(val groupCount: Int, val nonGroupCount: Int) {
    val singleCount: Int get() = nonGroupCount
}
