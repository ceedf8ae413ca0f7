/*
 * Rewrites a string into the pattern (123) 456-7890 after dropping every non-digit character.
 */
package com.seltalor.r1smobile.utilities

import java.util.regex.Pattern

class PhoneNumberTextFormatter(private var separator: String = "-") :
    BaseTextWatcher() {

    /**
     * For "5551234567": "(5551234567", then "(555) 1234567", then "(555) 123-4567"; digits beyond
     * ten stay after the last group.
     */
    override fun getNewString(value: String): String {
        var newValue = getValue(value)
        if (newValue.isNotEmpty()) {
            newValue = "(" + newValue
        }

        if (newValue.length > 4) {
            newValue = newValue.substring(0, 4) + ") " + newValue.substring(4)
        }

        if (newValue.length > 9) {
            newValue = newValue.substring(0, 9) + "-" + newValue.substring(9)
        }
        return newValue
    }

    companion object {
        fun getValue(value: String): String {
            val pattern = Pattern.compile("[^\\d]")
            return pattern.matcher(value).replaceAll("")
        }
    }
}
