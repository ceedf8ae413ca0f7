package app.list

import android.text.Spanned

/**
 * Row with styled text and an isLink flag. Its toString prints Item.
 */
data class SpannedItem(override val title: Spanned, val isLink: Boolean) : ListRow {
    override fun toString(): String = "Item(title=$title, isLink=$isLink)"
}
