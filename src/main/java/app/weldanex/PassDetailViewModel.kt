/*
 * Turns a pass carried in a Bundle into a PassReservationDetail for the screen and hands out the
 * pass PDF URL as one-shot events. loadPass, or one of its two aliases, must succeed first,
 * because the PDF calls read weldaNexDto, which loadPass sets. Screen state goes through _state,
 * and PDF requests go through the rendezvous channel _events.
 */
package app.weldanex

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.api.getConfiguration
import app.pass4.PassReservationDetail
import com.seltalor.r1smobile.model.WeldaNexDto
import com.seltalor.r1smobile.model.BelbenorPassType
import com.seltalor.r1smobile.model.holderName
import com.seltalor.r1smobile.model.isLifetime
import com.seltalor.r1smobile.model.orUnknown
import com.seltalor.r1smobile.utilities.generateQrBitmap
import com.seltalor.r1smobile.utilities.getDp
import com.seltalor.r1smobile.utilities.launchEvent
import com.seltalor.r1smobile.utilities.updateState
import com.seltalor.r1smobile.utilities.dates.formatMonthDateYear
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class PassDetailViewModel : ViewModel() {

    private val _state = MutableStateFlow<UiState>(UiState.Initial)

    /**
     * Channel() has no buffer, so each send suspends until a collector of eventsFlow takes the
     * resource, and each resource reaches one collector only.
     */
    private val _events = Channel<FilePdfResource>()
    val state = _state
    val events = _events
    val eventsFlow = _events.receiveAsFlow()
    val uiState get() = _state
    /**
     * Separate from _state, and value reads this flow, not the screen state.
     */
    val _uiState = MutableStateFlow<Any?>(null)
    val value get() = _uiState.value

    lateinit var weldaNexDto: WeldaNexDto

    fun loadPass(bundle: Bundle?) {
        // A null bundle or a missing "passSelected" entry makes the call do nothing, leaving
        // weldaNexDto unset and the state unchanged.
        bundle?.getParcelable<WeldaNexDto>("passSelected")?.let { passSelected ->
            weldaNexDto = passSelected
            val title = weldaNexDto.productName ?: ""
            // Card artwork for the pass type
            val image = when (weldaNexDto.passType.orUnknown()) {
                BelbenorPassType.NONRESIDENT -> R.drawable.nonresidentpass
                BelbenorPassType.FOURTH_GRADE -> R.drawable.fourthpass
                BelbenorPassType.MILITARY_LIFETIME -> R.drawable.militarylifetime
                BelbenorPassType.MILITARY_ANNUAL -> R.drawable.militaryannual
                BelbenorPassType.SENIOR_ANNUAL -> R.drawable.senior_annual
                BelbenorPassType.SENIOR_LIFETIME -> R.drawable.senior_lifetime
                BelbenorPassType.RESIDENT -> R.drawable.senior_resident
                BelbenorPassType.ACCESS -> R.drawable.wheelchair
                BelbenorPassType.ANNUAL -> R.drawable.annual
                // UNKNOWN and every type not listed share the light blue artwork.
                BelbenorPassType.UNKNOWN -> R.drawable.lightbluefilled
                else -> R.drawable.lightbluefilled
            }
            // Null fields become empty text, so a missing reservation number shows as "#" alone,
            // and the QR code is drawn at getDp(220).
            val detail = PassReservationDetail(
                title,
                image,
                "#" + (weldaNexDto.reservationNumber ?: ""),
                weldaNexDto.holderName(),
                generateQrBitmap(weldaNexDto.qrString ?: "", getDp(220)),
                weldaNexDto.issueDate?.formatMonthDateYear() ?: "",
                weldaNexDto.expiryDate?.formatMonthDateYear() ?: "",
                weldaNexDto.isLifetime(),
                weldaNexDto.googlePassUrl,
                weldaNexDto.checksum,
                weldaNexDto.images?.large,
            )
            updateState(_state, InitUiEvent(detail))
        }
    }

    fun loadReservation(bundle: Bundle?) = loadPass(bundle)

    fun handleExtras(bundle: Bundle?) = loadPass(bundle)

    fun downloadPdf() {
        // For passId 42 the path ends in /api/iap/passes/42/pdf, appended to the configured
        // BASE_URL.
        val url = "${getConfiguration().BASE_URL}/api/iap/passes/${weldaNexDto.passId}/pdf"
        launchEvent {
            _events.send(FilePdfResource(url))
        }
    }

    /** The toolbar's PDF button: asks the screen to open the pass PDF. */
    suspend fun onReservationEvent() =
        _events.send(FilePdfResource("${getConfiguration().BASE_URL}/api/iap/passes/${weldaNexDto.passId}/pdf"))
}
