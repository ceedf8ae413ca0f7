/*
 * Pairs an icon resource id with HTML text for one detail row.
 */
package app.venue2

data class VenueItemSiteDetailRow(val iconRes: Int, val html: String)
