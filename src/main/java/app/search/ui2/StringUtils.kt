/*
 * Java-callable helpers: a null-or-empty text check and a builder append.
 */
package app.search.ui2

object StringUtils {
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun appendIntThenChar(sb: StringBuilder, n: Int, c: Char): String = sb.append(n).append(c).toString()
}
