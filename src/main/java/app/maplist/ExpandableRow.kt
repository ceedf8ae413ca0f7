package app.maplist

import android.text.SpannableString
import app.title.MapItem

/** An amenity row of a detail page's expandable list: an icon and its HTML text. */
internal typealias ExpandableRow = MapItem

/** The row of [text] with [iconRes]; [affirmative] tells whether the amenity is offered. */
internal fun ExpandableRow(text: SpannableString, iconRes: Int, affirmative: Boolean): ExpandableRow = CardItem(text, iconRes, affirmative)
