/*
 * Rejects an edit by returning an empty string when the text it would produce parses above
 * maxValue's current element. Returning null keeps the edit, and unparsable text counts as 0.
 */
package app.cart

import android.text.InputFilter
import android.text.Spanned

class MaxValueInputFilter(val maxValue: kotlin.jvm.internal.Ref.DoubleRef) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest!!.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        val input = result.toDoubleOrNull()
        return if((input ?: 0.0) > maxValue.element) "" else null
    }
}
