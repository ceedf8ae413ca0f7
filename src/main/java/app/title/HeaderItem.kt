/*
 * A list header that stores its title as a SpannableString and compares and hashes by that title
 * alone.
 */
package app.title

import android.text.SpannableString
import android.text.Spanned

internal class HeaderItem(title: SpannableString) : TitledItem {
    /**
     * Copies any Spanned into a new SpannableString, keeping its text and spans.
     */
    constructor(title: Spanned) : this(SpannableString(title))

    override val title: Spanned = title

    override fun toString(): String {
        return "Header(title=" + this.title + ")"
    }
    override fun hashCode(): Int {
        return title.hashCode()
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderItem) return false
        if (title != other.title) return false
        return true
    }
}
