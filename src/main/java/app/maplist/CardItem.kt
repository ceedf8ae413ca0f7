package app.maplist

import android.text.SpannableString
import app.title.MapItem

/** A quick-facts row of a detail page: an icon and its HTML text, shown as a property row. */
internal typealias CardItem = MapItem

/** The row of [text] with [iconRes]; [isHtml] marks text that holds markup, which the row always renders. */
internal fun CardItem(text: SpannableString, iconRes: Int, isHtml: Boolean): CardItem = MapItem(text, 0.0, 0.0, iconRes)

/** A row of a detail page's info list: its HTML label, its icon, and no arrow when it has no place on the map. */
internal typealias MapListItem = MapItem

internal val MapListItem.label: CharSequence get() = title
internal val MapListItem.iconRes: Int get() = iconMap
internal val MapListItem.hideArrow: Boolean get() = facilityLatitude == 0.0 && facilityLongitude == 0.0
