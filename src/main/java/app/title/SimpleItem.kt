/*
 * A plain titled list item whose isLink is always false.
 */
package app.title

import android.text.Spanned

internal class SimpleItem(override val title: Spanned): TitledItem {
    val isLink: Boolean get() = false

    override fun toString(): String {
        return "Item(title=" + this.title + ", isLink=" + isLink + ")"
    }
    override fun hashCode(): Int {
        // isLink is constant, so equality rests on the title alone and its hash term never varies.
        return title.hashCode() * 31 + isLink.hashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleItem) return false
        if (title != other.title) return false
        return true
    }
}
