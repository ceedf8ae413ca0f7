package com.seltalor.r1smobile.activities.offline.payment

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Spinner
import app.binding.BaseScanPayBinding
import app.model.ArticleModel
import com.seltalor.r1smobile.utilities.ValidationFormField
import com.seltalor.r1smobile.utilities.ValidationType

/**
 * A form field of the order details: [callback] answers true when the field's checks are skipped; [validationCallback]
 * runs when a spinner's selection changes, and for a text field answers true when its value is wrong.
 */
internal fun ValidationFormField(
    editText: View,
    label: Int,
    validationTypes: List<ValidationType> = listOf(ValidationType.IS_NOT_EMPTY),
    callback: (() -> Any)? = null,
    validationCallback: (() -> Any)? = null,
): ValidationFormField {
    val skip = callback?.let { c -> { c() == true } }
    return if (editText is Spinner) {
        ValidationFormField(editText, label, validationTypes, skip = skip, onItemSelect = { validationCallback?.invoke() })
    } else {
        ValidationFormField(editText, label, validationTypes, skip = skip, customHasError = validationCallback?.let { c -> { c() == true } })
    }
}

internal var BaseScanPayBinding.passType: ArticleModel?
    get() = dataHolder
    set(value) { dataHolder = value }

internal fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}
