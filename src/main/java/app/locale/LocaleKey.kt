/*
 * Wraps a Locale so that equality, hashing and text all use its language tag. For example,
 * Locale("en", "US") and Locale.forLanguageTag("en-US") both give "en-US" and so count as equal
 * keys.
 */
package app.locale

import java.util.Locale

class LocaleKey(val locale: Locale) {
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is LocaleKey) return false
        if (this === other) return true

        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
