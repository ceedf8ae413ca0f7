/*
 * Validates form views and strings: each view check returns true when the input fails and marks
 * the field with an error background plus the optional icon and TextView, or restores them on
 * success. The String helpers parse numbers, match emails and cut substrings without throwing.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.util.Patterns
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import com.seltalor.r1smobile.R

/**
 * Whitespace-only text also counts as missing, and the message fills the template with the field
 * name resolved from fieldName.
 */
fun EditText.isEmptyOrNull(
    context: Context,
    @StringRes fieldName: Int,
    icon: ImageView? = null,
    textView: TextView? = null
) = if (text.isNullOrBlank()) {
    setCustomError(context.getString(R.string.error_template_missing_field, context.getString(fieldName)), icon, textView)
    true
} else {
    clearError(icon, textView)
    false
}

fun Spinner.hasTheFirstSelected(
    icon: ImageView? = null,
    textView: TextView? = null
): Boolean {
    // Position 0 is treated as the unchosen placeholder, and the error always shows the region
    // message whatever the spinner lists.
    return if (selectedItemPosition == 0) {
        textView?.text = context.getString(R.string.error_select_region)
        textView?.visibility = View.VISIBLE
        icon?.visibility = View.VISIBLE

        setBackgroundResource(R.drawable.edit_text_error)
        true
    } else {
        // A cleared spinner gets spinner_bg rather than the edit_text_bg that clearError uses.
        setBackgroundResource(R.drawable.spinner_bg)
        textView?.text = null
        textView?.visibility = View.GONE
        icon?.visibility = View.GONE

        false
    }
}

fun EditText.clearError(
    icon: ImageView? = null,
    textView: TextView? = null
) {
    setBackgroundResource(R.drawable.edit_text_bg)
    textView?.text = null
    textView?.visibility = View.GONE
    icon?.visibility = View.GONE
}

fun CheckBox.isNotChecked(
    context: Context,
    @StringRes fieldName: Int
): Boolean {
    // Uses the CheckBox's own error property instead of an icon and TextView.
    return if(this.isChecked) {
        this.error = null
        false
    } else {
        this.error =  context.getString(R.string.error_agree_panelist_terms, context.getString(fieldName))
        true
    }
}

fun EditText.setCustomError(
    error: String,
    icon: ImageView? = null,
    textView: TextView? = null
) {
    setBackgroundResource(R.drawable.edit_text_error)
    textView?.text = error
    textView?.visibility = View.VISIBLE
    icon?.visibility = View.VISIBLE
}

fun EditText.hasInvalidEmail(
    context: Context,
    icon: ImageView? = null,
    textView: TextView? = null
): Boolean {
    val value = text?.toString() ?: ""
    return if(value.isEmpty() || value.isValidEmail()) {
        clearError(icon, textView)
        false
    } else {
        setCustomError(context.getString(R.string.error_invalid_email), icon, textView)
        true
    }
}

/**
 * Only an exact length passes: with length 5, both "1234" and "123456" are flagged.
 */
fun EditText.hasInvalidLength(
    context: Context,
    @StringRes fieldName: Int,
    length: Int,
    icon: ImageView? = null,
    textView: TextView? = null
) = if(text?.length == length) {
    clearError(icon, textView)
    false
} else {
    setCustomError(
        context.getString(
            R.string.error_invalid_field_length,
            context.getString(fieldName)
        ),
        icon,
        textView
    )
    true
}

@Suppress("HasPlatformType", "UndocumentedPublicFunction", "NOTHING_TO_INLINE")
inline fun String.isValidInteger(): Boolean {
    // Values outside Int range such as "3000000000", empty strings and surrounding spaces all fail
    // parsing and give false.
    try {
        Integer.parseInt(this)
    } catch (nfe: NumberFormatException) {
        return false
    }
    return true
}

fun String.isValidEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

@Suppress("HasPlatformType", "UndocumentedPublicFunction", "NOTHING_TO_INLINE")
fun String.parseInt(): Int? {
    var parsedInt: Int?
    try {
        parsedInt = Integer.parseInt(this)
    } catch (nfe: NumberFormatException) {
        // Unparseable input yields 0, so "abc" and "0" return the same value and the result is
        // never null.
        parsedInt = 0
    }
    return parsedInt
}

inline fun String.safeSubStr(initialPos: Int, endPos: Int? = null): String = try {
    if (endPos != null) {
        this.substring(initialPos, endPos)
    } else {
        this.substring(initialPos)
    }
} catch (e: Exception) {
    // Bad indexes are logged and the whole string is returned, so "abc".safeSubStr(1, 10) gives
    // "abc".
    LogHelper.print("safeSubStr", e)
    this
}
