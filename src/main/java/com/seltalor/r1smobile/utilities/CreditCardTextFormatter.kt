package com.seltalor.r1smobile.utilities

import java.util.regex.Pattern

class CreditCardTextFormatter(private var separator: String = " - ", private var divider: Int = 5): BaseTextWatcher() {

    companion object {

        // Strips every non-digit character from the input
        fun getValue(value: String): String {
            val pattern = Pattern.compile("[^\\d]")
            val matcher = pattern.matcher(value)
            return matcher.replaceAll("")
        }
    }


    override fun getNewString(value: String): String {


        var newValue = Companion.getValue(value)

        // Insert the separator before every divider-th position, accounting for separators already added
        var i = this.divider
        while (true) {
            // Length >= i leaves a digit after the cut, so no separator trails.
            if (newValue.length >= i) {
                newValue = "${newValue.substring(0, i - 1)}${this.separator}${newValue.substring(i - 1)}"
                // Skip the separator plus divider-1 digits, so groups hold divider-1 digits:
                // "1234567890" becomes "1234 - 5678 - 90".
                i += this.separator.length + this.divider - 1
                continue
            } else break
        }

        return newValue
    }


}
