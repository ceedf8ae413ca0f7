package app.maplist

import android.text.SpannableString
import app.title.MapItem

/** A quick-facts row of a detail page: an icon and its HTML text, shown as a property row. */
internal typealias CardItem = MapItem

/** The row of [text] with [iconRes]; [isHtml] marks text that holds markup, which the row always renders. */
internal fun CardItem(text: SpannableString, iconRes: Int, isHtml: Boolean): CardItem = MapItem(text, 0.0, 0.0, iconRes)
