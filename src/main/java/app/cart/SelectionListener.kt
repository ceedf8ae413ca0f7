package app.cart

import android.view.View

/** Told when a donation amount is picked, so the screen can update its buttons. */
interface SelectionListener {
    fun checkButtons(button: View?)
}
