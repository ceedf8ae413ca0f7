package com.seltalor.r1smobile.utilities

import android.text.Editable
import android.text.TextWatcher

/**
 * Subclass of [TextWatcher] that formats text with the logic implemented by the
 * [getNewString] method.
 */
abstract class BaseTextWatcher: TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing.
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing.
    }

    override fun afterTextChanged(s: Editable?) {
        s?.apply {
            val curString = toString()
            val newString = getNewString(curString)
            // Replacing the Editable fires afterTextChanged again, so text is only replaced when
            // it differs; otherwise the second pass would keep replacing and never end.
            if (newString != curString) {
                replace(0, curString.length, getNewString(curString))
            }
        }
    }

    /**
     * Returns a transformed string based on the implemented logic from subclasses.
     */
    abstract fun getNewString(value: String): String

}
