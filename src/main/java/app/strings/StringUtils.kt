/*
 * Blank check: true for null, empty or whitespace-only text.
 */
package app.strings

object StringUtils {
    fun isBlank(text: String?): Boolean = text.isNullOrBlank()
}
