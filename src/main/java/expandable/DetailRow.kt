package expandable

import android.text.SpannableString
import app.maplist.ExpandableRow
import app.title.MapItem

/** An amenity row of the timed-entry tour page (the tour detail page's [ExpandableRow]). */
internal typealias DetailRow = MapItem

internal fun DetailRow(text: SpannableString, iconRes: Int, affirmative: Boolean): DetailRow = ExpandableRow(text, iconRes, affirmative)
