/*
 * Immutable campground event with a title, an optional subtitle, a day-use flag, rating text with
 * a has-ratings flag, and a scan-and-pay flag.
 */
package app.campground.ui2

public data class CampgroundInfo(
    val title: String,
    val subtitle: String?,
    val isDayUse: Boolean,
    val ratingAverage: CharSequence,
    val hasRatings: Boolean,
    val isScanAndPayEnabled: Boolean
) : CampgroundEvent() {
    /**
     * Uses an InfoCampground label instead of the data-class name, and ratingAverage is printed
     * through its own toString.
     */
    public override fun toString(): String =
        "InfoCampground(title=" + this.title + ", subtitle=" + this.subtitle + ", isDayUse=" + this.isDayUse +
            ", ratingAverage=" + this.ratingAverage + ", hasRatings=" + this.hasRatings +
            ", isScanAndPayEnabled=" + this.isScanAndPayEnabled + ")"
}
