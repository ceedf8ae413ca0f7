package cards

import app.maplist.ExpandableItem

/** An expandable card of a details screen. */
typealias CardItem = ExpandableItem

/** A text card with a map of the given point, marked with the mapIcon drawable. */
fun CardItem(title: String, body: String, lat: Double, lon: Double, mapIcon: Int): CardItem =
    ExpandableItem(title, body, lat, lon, mapIcon)
