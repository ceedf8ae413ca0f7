package app.text

/** Joins texts as Java's string concatenation does: a null part reads "null". */
object StringFormatter {
    fun concat(first: String?, second: String?): String = first + second
}
