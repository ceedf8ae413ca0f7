package app.list

import android.text.Spanned

/**
 * Header row with styled text. Its toString prints Header, like StringHeader.
 */
data class SpannedHeader(override val title: Spanned) : ListRow {
    override fun toString(): String = "Header(title=$title)"
}
