package app.list

import android.text.Spanned

/** A row of a list of styled texts: a header or an item. */
interface ListRow {
    val title: Spanned
}
