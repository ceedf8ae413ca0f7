/*
 * Lets this package refer to ReleaseSlot as CampsiteNavigation.
 */
package app.campground3

typealias CampsiteNavigation = ReleaseSlot
