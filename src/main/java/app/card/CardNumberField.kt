package app.card

import androidx.compose.ui.text.input.TextFieldValue

/** The card number as typed in the payment card form. */
typealias CardNumberField = TextFieldValue
