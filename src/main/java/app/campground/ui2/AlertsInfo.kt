/*
 * Campground event holding a mutable alert message and count, printed as Alerts(...).
 */
package app.campground.ui2

public data class AlertsInfo(
    var message: String,
    var count: Int
) : CampgroundEvent() {
    public override fun toString(): String = "Alerts(message=" + this.message + ", count=" + this.count + ")"
}
