/*
 * Attaches the card-number formatter to a real EditText, sets mixed text, and checks both the
 * displayed result and the digits that getValue extracts.
 */
package com.seltalor.r1smobile.utilities

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreditCardTextFormatterTest {

    @Test
    fun groupsTypedDigitsAndDropsOtherCharacters() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(CreditCardTextFormatter())

        field.setText("4111x1111-1111 11")

        // Letters, dashes and spaces are dropped, and the 14 digits are grouped in fours joined by
        // " - ", with a short final group.
        assertEquals("4111 - 1111 - 1111 - 11", field.text.toString())
        assertEquals("41111111111111", CreditCardTextFormatter.getValue(field.text.toString()))
    }
}
