package bindings

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import app.binding.ScreenBinding

/** The native cart screen's views. */
typealias NativeCartBinding = ScreenBinding

/** The card form of the native cart: the saved-card picker, the new card's fields and "save card". */
class CartPaymentForm(
    val savedCards: Spinner,
    val cardName: EditText,
    val cardNumber: EditText,
    val monthSpinner: Spinner,
    val yearSpinner: Spinner,
    val securityCode: EditText,
    val saveCard: CheckBox,
)

val ScreenBinding.payment: CartPaymentForm
    get() = walletSection.let {
        CartPaymentForm(it.spinnerFirst, it.firstInput, it.secondInput, it.spinnerSecond, it.spinnerThird, it.thirdInput, it.checkBox)
    }
