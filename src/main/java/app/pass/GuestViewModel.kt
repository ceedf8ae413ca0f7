package app.pass

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state an activity-pass screen shares with its fragments: whether the user goes on as a
 * guest, whether the purchase needs a reCAPTCHA token first, and the cart info of the purchase page and its error message.
 */
class GuestViewModel : ViewModel() {
    val guestState = MutableStateFlow(false)
    val isMediaMode = MutableStateFlow<Boolean?>(null)
    val cartInfo = MutableStateFlow<String?>(null)
    val message = MutableStateFlow("")
}
