@file:JvmMultifileClass
@file:JvmName("ExtensionsKt")

package com.seltalor.r1smobile.utilities

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.core.text.HtmlCompat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

fun Boolean?.orFalse(): Boolean = this ?: false

fun Int?.orZero(): Int = this ?: 0

fun Long?.orZero(): Long = this ?: 0L

fun Float?.orZero(): Float = this ?: 0f

fun Double?.orZero(): Double = this ?: 0.0

val Float?.orZero: Float get() = this ?: 0f

fun Double?.getOrZero(): Double = this ?: 0.0
@JvmName("floatOrZero")
fun Float?.getOrZero(): Float = this ?: 0f

fun String?.orEmpty(): String = this ?: ""

/** "NEW YORK city" becomes "New York City". */
fun String.titleCased(): String =
    lowercase(Locale.getDefault()).split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }

/** Upper-cases the first letter of every word and keeps the rest. */
fun String.capitalizeWords(): String =
    split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.titlecase(Locale.getDefault()) } }

/** "CHECKED_IN" becomes "checked in". */
fun String.humanize(): String = replace('_', ' ').lowercase(Locale.getDefault())

fun Number.formatToMoney(): String = NumberFormat.getCurrencyInstance(Locale.US).format(this.toDouble())

fun Number?.formatCurrencyAsUS(): String = (this ?: 0.0).formatToMoney()

fun String.removeHtmlTags(): String = replace(Regex("<[^>]*>"), "")

fun String.removeHtmlParagraph(): String = replace(Regex("</?p>"), "")

fun String.removeBreakLineAtEnd(): String = trimEnd('\n', '\r', ' ')

fun String.removeDot(): String = trimEnd('.')

/** Collapses runs of blank lines into one line break. */
fun String.removeExtraLines(): String = trim().replace(Regex("(\\s*\\n){2,}"), "\n")

fun String.formatBreakLine(): String = replace("\r\n", "<br>").replace("\n", "<br>")

/** The first [max] characters of this HTML, less a tag or an entity that the cut leaves open: "a <b" gives "a ", "a &am" gives "a ". */
fun String.takeHtml(max: Int): String {
    var cut = take(max)
    val lt = cut.lastIndexOf('<')
    if (lt > cut.lastIndexOf('>')) cut = cut.substring(0, lt)
    val amp = cut.lastIndexOf('&')
    if (amp >= 0 && cut.substring(amp + 1).all { it.isLetterOrDigit() || it == '#' }) cut = cut.substring(0, amp)
    return cut
}

fun String.toHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.spanned(): Spanned = toHtml()

/** An HTML list item, for texts built as HTML. */
fun String.asList(): String = "<li>$this</li>"

fun Boolean?.yesNo(): String = if (this == true) "Yes" else "No"

fun Double.kmsToMiles(): Double = this * 0.621371

fun Double.roundRatings(): Double = Math.round(this * 10) / 10.0

fun Float.roundRatings(): Float = Math.round(this * 10) / 10f

fun String.toEditable(): android.text.Editable = android.text.Editable.Factory.getInstance().newEditable(this)

fun String.capitalizeFirstLetter(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** 1 becomes "1st", 22 becomes "22nd", 13 becomes "13th". */
fun Int.convertIntegerToOrdinal(): String {
    val suffix = if (this % 100 in 11..13) "th" else when (this % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
    return "$this$suffix"
}

fun String.containHighlightedText(query: String?): Boolean = !query.isNullOrEmpty() && contains(query, ignoreCase = true)

/** Shows the parts of the text that match the query in bold. */
fun String?.highlightedText(query: String?): SpannableString {
    val text = SpannableString(this ?: "")
    if (!query.isNullOrEmpty()) {
        var start = text.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
    }
    return text
}

/** A card expiry written as MMYY is expired after the last day of that month. */
fun String.isExpired(): Boolean {
    val digits = filter { it.isDigit() }
    if (digits.length < 4) return false
    val month = digits.substring(0, 2).toInt()
    val year = 2000 + digits.substring(digits.length - 2).toInt()
    val now = Calendar.getInstance()
    val currentYear = now.get(Calendar.YEAR)
    val currentMonth = now.get(Calendar.MONTH) + 1
    return year < currentYear || (year == currentYear && month < currentMonth)
}

/** "0827" becomes "08/27". */
fun String.formatDateFromFourDigit(): String = if (length == 4) substring(0, 2) + "/" + substring(2) else this

fun String.callablePhoneNumber(): String = filter { it.isDigit() || it == '+' }

/** The text with its first phone number as a link that dials it; a text that already holds a link is kept. */
fun String.formatPhoneToLinks(): String = getPhone().let { phone ->
    if (phone.isEmpty() || contains("<a ")) this else replace(phone, "<a href=\"tel:${phone.callablePhoneNumber()}\">$phone</a>")
}

/** The first phone number in the text as it is shown in a dial link, "(970) 586-1242"; "" when the text has none. */
fun String.formatPhoneNumber(): String = getPhone().filter { it.isDigit() }
    .let { if (it.isEmpty()) "" else "(${it.take(3)}) ${it.substring(3, 6)}-${it.takeLast(4)}" }

/** The word with its first letter upper-cased, as titleCased writes each word. */
fun normalizeCapitalizedWord(word: String): String = word.replaceFirstChar { it.titlecase(Locale.getDefault()) }
