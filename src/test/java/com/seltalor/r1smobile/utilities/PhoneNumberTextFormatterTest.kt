/*
 * Attaches the phone formatter to an EditText, sets text that has separators and eleven digits,
 * and checks both the display and the digits that getValue returns.
 */
package com.seltalor.r1smobile.utilities

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneNumberTextFormatterTest {

    @Test
    fun groupsTypedDigitsAsAPhoneNumberAndKeepsDigitsPastTen() {
        val field = EditText(RuntimeEnvironment.getApplication())
        field.addTextChangedListener(PhoneNumberTextFormatter())

        field.setText("555-0100 3219")

        // The area code is in parentheses, then three digits, then a dash and every remaining
        // digit. The eleventh digit therefore stays in the last group.
        assertEquals("(555) 010-03219", field.text.toString())
        assertEquals("55501003219", PhoneNumberTextFormatter.getValue(field.text.toString()))
    }
}
