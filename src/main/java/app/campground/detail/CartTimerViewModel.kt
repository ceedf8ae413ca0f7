package app.campground.detail

import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.api.AccountAPIImpl
import com.seltalor.r1smobile.api.CartAPIImpl
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getCartAPI
import com.seltalor.r1smobile.model.ShoppingCartHeader
import com.seltalor.r1smobile.utilities.orZero
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.TimeZone
import java.util.Timer

class CartTimerViewModel : ViewModel() {
    val cartApi: CartAPIImpl = getCartAPI()
    private val accountApi: AccountAPIImpl = getAccountAPI()

    private val cartTokenFlow = MutableStateFlow<String?>(null)
    val cartToken = cartTokenFlow
    private val guestTokenFlow = MutableStateFlow<String?>(null)
    val guestToken = guestTokenFlow
    internal val expiryFlow = MutableStateFlow<Long?>(null)
    val expiry = expiryFlow

    /** The hold's time left as mm:ss, for the booking page's banner. */
    val state: StateFlow<CartTimerState> =
        cartTokenFlow.map { CartTimerState(it) }.stateIn(viewModelScope, SharingStarted.Eagerly, CartTimerState(null))

    /** Seconds left of the hold, null without one. */
    val webActions: StateFlow<Long?> =
        expiryFlow.map { it?.let { (it - System.currentTimeMillis()) / 1000 } }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    var minutesLeft: Int = -1
    var secondsLeft: Int = -1
    private var countDownTimer: CountDownTimer? = null
    internal var timerStarted = false
    private var pendingEmit = false
    var expired = false
    var refreshing = false
    var remainingSeconds: Int? = null
    var timer: Timer? = null

    /**
     * The spare buffer slot lets tryEmit succeed from non-suspending code while a collector is
     * busy.
     */
    val refreshEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Names of cart items whose removal the user is asked to confirm. */
    val confirmRequests = MutableSharedFlow<String>(extraBufferCapacity = 1)

    /** Fired when the session expires while [pendingEmit] is set. */
    val timeoutEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Derive an expiry timestamp (millis) from the header's expiration fields. */
    internal fun expiryMillis(header: ShoppingCartHeader): Long? = when {
        // A positive expiresIn takes priority and is in seconds: 900 becomes now plus 900000 ms.
        // Zero or negative falls through to expiration.
        header.expiresIn != null && header.expiresIn.toLong() > 0L ->
            System.currentTimeMillis() + header.expiresIn.toLong() * 1000
        // Shifts the expiration instant by the default time zone's offset at that same instant.
        header.expiration != null ->
            header.expiration.time + TimeZone.getDefault().getOffset(header.expiration.time)
        else -> null
    }

    /**
     * Applies the [ShoppingCartHeader] once: starts the countdown for an active timer,
     * otherwise publishes or expires the remaining seconds.
     */
    fun applyHeader(header: ShoppingCartHeader) {
        // Only the first header is applied. Later ones are ignored until clearSession resets this
        // flag.
        if (timerStarted) return
        timerStarted = true

        when {
            // An inactive timer with no remaining seconds expires the session. Any other
            // non-negative count is published as text.
            header.activeTimer == false && remainingSeconds.orZero() >= 0 -> {
                if (remainingSeconds.orZero() == 0) expire()
                else guestTokenFlow.value = remainingSeconds.toString()
            }
            header.activeTimer == true -> {
                expired = false
                // Cancel any earlier countdown so only one runs at a time.
                countDownTimer?.cancel()

                val timeLeft = (header.expiresIn?.toLong() ?: 0L).toInt()

                // 3725 s gives 2 minutes (125 / 60) and 5 seconds. Whole hours are dropped from
                // the minutes.
                minutesLeft = timeLeft % 3600 / 60
                secondsLeft = timeLeft % 60
                // The countdown length is in milliseconds, e.g. 900 s gives 900000.
                countDownTimer = ReviewRatingJob(this, timeLeft * 1000L).start()
            }
        }

    }

    /**
     * Reload the cart unless a reload is already running; [force] reloads anyway.
     */
    fun refresh(force: Boolean = false) {
        val loggedIn = accountApi.accountToken.isNotBlank()
        val guest = accountApi.guestToken.isNotBlank()

        // With neither an account token nor a guest token there is nothing to load, so the cart
        // state is cleared.
        if (!loggedIn && !guest) {
            clearSession()
            return
        }

        // Skips overlapping reloads. force starts one even while another is still running.
        if (refreshing && !force) return
        refreshing = true
        viewModelScope.launch {
            CartTimerSuspendLambda(this@CartTimerViewModel, 1).invoke()
            refreshing = false
        }
    }

    /** Polls the cart header now and every 15 seconds until [cancelTimer]. */
    fun startTimer() {
        cancelTimer()
        timer = Timer().also { it.schedule(PollTimerTask(this), 0L, 15000L) }
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onCleared() {
        cancelTimer()
        super.onCleared()
    }

    /** Stops the countdown, so the next header polled starts it afresh. */
    fun onTimerStopped() {
        countDownTimer?.cancel()
        timerStarted = false
    }

    /** Publishes the time left as mm:ss and the reservation count. */
    fun onTick(millisLeft: Long) {
        val seconds = (millisLeft / 1000).toInt()
        minutesLeft = seconds % 3600 / 60
        secondsLeft = seconds % 60
        cartTokenFlow.value = String.format("%02d:%02d", minutesLeft, secondsLeft)
        guestTokenFlow.value = remainingSeconds?.toString()
    }

    /** Clear all cart state and cancel the countdown. */
    private fun clearSession() {
        countDownTimer?.cancel()
        // Lets the next applyHeader take effect again.
        timerStarted = false

        cartTokenFlow.value = null
        guestTokenFlow.value = null
        expiryFlow.value = null
    }

    /** Clear all state and notify observers the session has expired. */
    internal fun expire() {
        remainingSeconds = null
        expired = true
        clearSession()

        // Notifies at most once per pendingEmit. The state is cleared first, so observers see it
        // already reset.
        if (pendingEmit) {
            pendingEmit = false
            timeoutEvents.tryEmit(Unit)
        }
    }
}

data class CartTimerState(val time: String?)
