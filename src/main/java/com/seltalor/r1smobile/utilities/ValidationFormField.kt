/*
 * Describes one input and checks it. hasError honours skip, then runs the listed ValidationType
 * checks in order until one fails, then the optional length rules, and last customHasError. The
 * companion invoke builds a field from alternative parameter names and adapts their lambdas to the
 * constructor's types.
 */
package com.seltalor.r1smobile.utilities

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes

data class ValidationFormField(
    val view: View,
    @StringRes val stringRes: Int,
    val validations: List<ValidationType> = listOf(ValidationType.IS_NOT_EMPTY),
    val skip: (() -> Boolean)? = null,
    val customHasError: (() -> Boolean)? = null,
    val lengthEqual: Int? = null,
    val lengthGreaterThan: Int? = null,
    val onItemSelect: () -> Unit = {},
    val errorIcon: ImageView? = null,
    val errorMessage: TextView? = null
) { fun hasError(context: Context): Boolean {
        // A skipped field counts as valid and no check runs.
        if (skip?.invoke() == true) return false
        var error = false
        for (type in validations) {
            when (type) {
                // Each entry casts view to the type it needs, so IS_NOT_EMPTY on a Spinner throws
                // ClassCastException.
                ValidationType.IS_NOT_EMPTY -> { error = error || (this.view as EditText).isEmptyOrNull(context, this.stringRes, this.errorIcon, this.errorMessage) }
                ValidationType.HAS_VALID_EMAIL -> { error = error || (this.view as EditText).hasInvalidEmail(context, this.errorIcon, this.errorMessage) }
                ValidationType.IS_CHECKED -> { error = error || (this.view as CheckBox).isNotChecked(context, this.stringRes) }
                ValidationType.NO_FIRST_SELECTED -> { error = error || (this.view as Spinner).hasTheFirstSelected(this.errorIcon, this.errorMessage) }
            }
            // Stops at the first failure, so an input failing IS_NOT_EMPTY never reaches
            // HAS_VALID_EMAIL.
            if(error) break
        }
        // Length rules apply only to an EditText and only after every listed check passed.
        if(!error && this.lengthEqual != null && this.view is EditText) { error = this.view.hasInvalidLength(context, this.stringRes, this.lengthEqual, this.errorIcon, this.errorMessage) }
        // Works as a minimum: with lengthGreaterThan 8, three characters fail and eight pass. A
        // null text counts as length 0. error is set whatever hasInvalidLength returns.
        if(!error && this.lengthGreaterThan != null && this.view is EditText && (this.view.text?.toString()?.length ?: 0) < this.lengthGreaterThan) { this.view.hasInvalidLength(context, this.stringRes, this.lengthGreaterThan, this.errorIcon, this.errorMessage); error = true }
        // customHasError is consulted only when everything else passed; when it is null the result
        // is false.
        return if(!error) customHasError?.invoke() ?: error else error
    }

    companion object {
        /**
         * The field under the names the payment forms give: checked only while [isEnabled] answers true, at most
         * [maxLength] digits typed (separators of a formatted number do not count), [action] run on each selection, [icon] and [label] showing the error,
         * [customValidator] answering true when the value is wrong.
         */
        operator fun invoke(
            view: View,
            @StringRes stringRes: Int,
            validations: Collection<ValidationType> = listOf(ValidationType.IS_NOT_EMPTY),
            isEnabled: (() -> Boolean)? = null,
            maxLength: Int? = null,
            action: (() -> Any?)? = null,
            icon: ImageView? = null,
            label: TextView? = null,
            customValidator: (() -> Any?)? = null,
        ): ValidationFormField {
            // Replaces any existing filters, and only on an EditText. maxLength gives the field no
            // length rule.
            if (maxLength != null) (view as? EditText)?.filters = arrayOf(android.text.InputFilter { source, start, end, dest, dstart, dend ->
                val digits = CreditCardTextFormatter.getValue(dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString())
                // Checks the text as it would read after the edit. Returning an empty string
                // discards the typed characters, and null keeps them.
                if (digits.length > maxLength) "" else null
            })
            return ValidationFormField(
                view, stringRes, validations.toList(),
                skip = isEnabled?.let { enabled -> { !enabled() } },
                customHasError = customValidator?.let { check -> { check() == true } },
                onItemSelect = { action?.invoke() },
                errorIcon = icon,
                errorMessage = label,
            )
        }
    }
}
