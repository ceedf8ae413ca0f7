/*
 * Packs many small UI callbacks into one class, with a branch for each kind from 0 to 27 and the
 * date-field check at the end for every other kind. Each branch casts first and second to the
 * types it needs, so pairing a kind with the wrong values gets a ClassCastException. Most branches
 * return Unit; kind 5 returns a name-to-index map and the fallback returns a Boolean. Kinds 14, 18
 * and 26 hide the keyboard and then run another dispatcher, which is how a submit action is
 * chained behind keyboard dismissal.
 */
package app.lorrovio.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.auth.nav.NavActionLambda
import app.auth.nav.NavActions
import app.binding.ScreenFormBinding
import app.binding.WebViewBinding
import app.cyravia.CampgroundFragment
import app.coroutines4.FavoriteGroupUiState
import app.coroutines4.FavoriteGroupViewModel
import app.favorites2.MyFavoritesViewModel
import forgotpassword.ForgotPasswordActions
import forgotpassword.SignUpViewModel
import login.LoginViewModel
import app.ui.viewmodel.MfaViewModel
import app.ui.viewmodel.StateViewModel
import app.reservation.torsatia.ReservationDetailUiState
import app.reservation.ui3.ReservationVenueUIState
import com.seltalor.r1smobile.activities.lottery.detail.LotteryDetailComposeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.pass.compose.v2.landing.PassLandingNewComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.detail.VenueDetailsComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.activities.web.BasicWebViewFragment
import com.seltalor.r1smobile.api.configuration
import com.seltalor.r1smobile.api.recaptchaAPI
import com.seltalor.r1smobile.model.FavoriteGroup
import com.seltalor.r1smobile.model.FavoriteGroupResponse
import com.seltalor.r1smobile.model.MFACodeRequest
import com.seltalor.r1smobile.utilities.isValidEmail
import com.seltalor.r1smobile.utilities.startActivityAnimated
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import com.seltalor.r1smobile.R

// Runs one of several actions, selected by kind, on the two captured values.
public class UiActionDispatcher(
    public val kind: Int,
    public val first: Any?,
    public val second: Any?,
) : Function0<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        val first = this.first
        val second = this.second
        when (kind) {
            0 -> {
                val uiState = first as ReservationLorroVioDetailUiState
                val onOpenPermit = second as PermitShareAction
                // Nothing happens when the order reservation or its location id is null. Otherwise
                // the id goes through PermitShareAction, which opens the details screen with it as
                // permitId for kind 0 and shares it as text for any other kind.
                val locationId = uiState.orderReservation?.locationId
                if (locationId != null) {
                    onOpenPermit.invoke(locationId)
                }
            }
            1 -> {
                val onFinish = first as Function0<*>
                val currentStep = second as MutableIntState
                // Steps back one page while past the first, so 3 becomes 2. At 1 or below, the
                // counter is left as is and onFinish runs instead.
                if (currentStep.intValue > 1) {
                    currentStep.intValue = currentStep.intValue - 1
                } else {
                    onFinish.invoke()
                }
            }
            2 -> {
                val uiState = first as ReservationDetailUiState
                val onFacilityInfo = second as Function2<String, Any?, *>
                // Requires a location id. The facility is forwarded even when it is null, so the
                // callback must accept a null second argument.
                val locationId = uiState.orderReservation?.locationId
                if (locationId != null) {
                    onFacilityInfo.invoke(locationId, uiState.facility)
                }
            }
            3 -> {
                val uiState = first as ReservationDetailUiState
                val onCallFacility = second as Function1<String, *>
                // Only a null phone is skipped; an empty string is still passed to the callback.
                val facilityPhone = uiState.facility?.facilityPhone
                if (facilityPhone != null) {
                    onCallFacility.invoke(facilityPhone)
                }
            }
            4 -> {
                val uiState = first as ReservationVenueUIState
                val onDirections = second as Function2<Double, Double, *>
                val facility = uiState.facility
                // A missing facility or coordinate defaults to 0.0, and either coordinate equal to
                // 0.0 suppresses the call, so (0.0, 10.0) opens nothing.
                val latitude: Double = facility?.facilityLatitude ?: 0.0
                val longitude: Double = facility?.facilityLongitude ?: 0.0
                if (latitude != 0.0 && longitude != 0.0) {
                    onDirections.invoke(latitude, longitude)
                }
            }
            5 -> {
                // Maps every alternative JSON name to its element index.
                val descriptor = first as SerialDescriptor
                val json = second as Json
                val namesMap: MutableMap<String, Int> = LinkedHashMap()
                val configuration = json.configuration
                // An element contributes names only when it carries exactly one JsonNames
                // annotation. singleOrNull yields null for zero or several, and the element is
                // then skipped.
                for (i in 0 until descriptor.elementsCount) {
                    val jsonNames =
                        descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull() as JsonNames?
                    val names = jsonNames?.names
                    if (names != null) {
                        for (name in names) {
                            // The message says enum value for enum descriptors and property for
                            // all other kinds.
                            val entity = if (descriptor.kind == SerialKind.ENUM) "enum value" else "property"
                            // A name already mapped aborts with an error naming both elements,
                            // whether it came from another element or earlier in the same
                            // element's list. For example, element 0 with names a and b followed
                            // by element 1 with b throws at b.
                            if (namesMap.containsKey(name)) {
                                val existingIndex = (namesMap.getValue(name) as Number).toInt()
                                throw SerializationException(
                                    "The suggested name '$name' for $entity ${descriptor.getElementName(i)}" +
                                        " is already one of the names for $entity " +
                                        "${descriptor.getElementName(existingIndex)} in $descriptor"
                                )
                            }
                            namesMap[name] = i
                        }
                    }
                }
                // Returns the shared empty map when nothing was annotated; otherwise the
                // LinkedHashMap keeps the order in which names were found.
                return if (namesMap.isEmpty()) emptyMap<String, Int>() else namesMap
            }
            6 -> {
                val viewModel = first
                val screenState = second as State<*>
                val toggled = screenState.value != true
            }
            7 -> {
            }
            8 -> {
                val uiState = first as FavoriteGroupUiState
                val onGroupAction = second as Function2<FavoriteGroup, Any, *>
                val favoriteGroup = uiState.favoriteGroup
                if (favoriteGroup != null) {
                }
            }
            9 -> {
                val context = first as Context
                val activity = second as Activity?
                val intent = Intent(context, PassLandingNewComposeActivity::class.java)
                // The intent is built every time, but the screen starts only when an activity was
                // supplied.
                if (activity != null) {
                    activity.startActivityAnimated(intent)
                }
            }
            10 -> {
                (first as MyFavoritesViewModel).fetchFavoriteGroups(second as FragmentActivity)
            }
            11 -> {
                val viewModel = first as MyFavoritesViewModel
                val response = second as FavoriteGroupResponse
                // A null result is replaced by an empty list before it reaches the view model.
                viewModel.updateGroups(response.result ?: emptyList())
            }
            12 -> {
                val navActions = first as NavActions
                val routeArgument = second as String
                // The argument is appended as is, so abc navigates to mfa_backup/abc.
                navActions.navController.navigate("mfa_backup/" + routeArgument)
            }
            13 -> {
                val viewModel = first as LoginViewModel
                val activity = second as FragmentActivity?
                val stateFlow = viewModel.mutableUiState
                val current = stateFlow.value
                // An invalid email sets the error and stops; a valid email with a blank password
                // does nothing.
                if (!current.email.isValidEmail()) {
                    stateFlow.update { it.copy(emailError = "Email is not valid") }
                } else if (!current.password.isBlank()) {
                    // The stored pending request is reused only when an activity is present and
                    // biometrics are enabled. Otherwise a fresh login request is sent.
                    if (activity != null && current.biometricEnabled && viewModel.pendingRequest != null) {
                        viewModel.login(viewModel.pendingRequest!!)
                    } else {
                        viewModel.sendLoginRequest()
                    }
                }
            }
            14 -> {
                val keyboardController = first as SoftwareKeyboardController?
                val onSubmit = second as UiActionDispatcher
                // Dismisses the keyboard first if one is available, then runs the chained
                // dispatcher and discards its result.
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                onSubmit.invoke()
            }
            15 -> {
                val gridUri = first as String
                val fragment = second as CampgroundFragment
                val encodedUri = URLEncoder.encode(gridUri, "UTF-8")
                val sessionUrl = "${configuration.BASE_URL}/camping/mobile/session?next=$encodedUri"
            }
            16 -> {
                val viewModel = first
                val text = second as String
            }
            17 -> {
                val viewModel = first as SignUpViewModel
                val activity = second as Activity
                val stateFlow = viewModel.uiStateFlow
                val current = stateFlow.value
                // The blank check comes first, so an empty email reports as required rather than
                // as not valid.
                if (current.email.isBlank()) {
                    stateFlow.update { it.copy(emailError = "Email is required") }
                } else if (!current.email.isValidEmail()) {
                    stateFlow.update { it.copy(emailError = "Email is not valid") }
                } else {
                    // Loading is switched on and any old error cleared before the token request.
                    // The third argument turns loading off again when recaptchaAPI calls it.
                    stateFlow.update { it.copy(isLoading = true, error = null) }
                    recaptchaAPI.getPasswordResetToken(
                        activity,
                        ForgotPasswordActions(viewModel, 1),
                        { stateFlow.update { it.copy(isLoading = false) } }
                    )
                }
            }
            18 -> {
                val keyboardController = first as SoftwareKeyboardController?
                val onSubmit = second as UiActionDispatcher
                // As in kind 14, keyboard dismissal happens before the chained submit dispatcher
                // runs.
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                onSubmit.invoke()
            }
            19 -> {
                val viewModel = first as SignUpViewModel
                val onNavigate = second as NavActionLambda
                // Both flags are reset before navigating, so the state no longer reports success
                // or a pending check-your-email step once navigation starts.
                viewModel.uiStateFlow.update { it.copy(success = false, navigateToCheckYourEmail = false) }
                onNavigate.invoke()
            }
            20 -> {
                val section = first as android.location.Location
                val context = second as Context
                val latitude = section.latitude
                val longitude = section.longitude
                // Builds a geo URI with the point as both position and query; 45.5 and -122.6 give
                // geo:45.5,-122.6?q=45.5,-122.6.
                val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude")
                try {
                    context.startActivity(Intent("android.intent.action.VIEW", uri))
                } catch (e: Exception) {
                    // No map app handled the geo link; fall back to the web map.
                    val webUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$latitude,$longitude")
                    // This second launch has no handler of its own, so a failure here propagates
                    // to the caller.
                    context.startActivity(Intent("android.intent.action.VIEW", webUri))
                }
            }
            21 -> {
                val activity = first as LotteryDetailComposeActivity
                val inventoryId = second as String
                // The shared text is the external permit URL, so inventory id x1 gives
                // EXTERNAL_URL followed by /permits/x1.
                val permitUrl = "${configuration.EXTERNAL_URL}/permits/$inventoryId"
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", permitUrl)
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_action)))
            }
            22 -> {
                val viewModel = first
                val text = second as String
            }
            23 -> {
                val activity = first as VenueListComposeActivity
                val venueFacilityId = second as String
                val intent = Intent(activity, VenueDetailsComposeActivity::class.java)
                // Passes the venue id under the venueFacilityId key and opens the screen with the
                // animated start.
                intent.putExtra("venueFacilityId", venueFacilityId)
                activity.startActivityAnimated(intent)
            }
            24 -> {
                val fragment = first as BasicWebViewFragment
                val goToURL = second as Ref.ObjectRef<*>
                // A missing binding or web view skips loading. The ref's element must hold a
                // String, or the cast throws.
                val binding = fragment.binding as WebViewBinding?
                if (binding != null) {
                    val webView = binding.web
                    if (webView != null) {
                        webView.loadUrl(goToURL.element as String)
                    }
                }
            }
            25 -> {
                val viewModel = first as StateViewModel
                val identifier = second as String
                val stateFlow = viewModel.stateFlow
                val current = stateFlow.value
                // Only a code of exactly 10 characters proceeds, so a 9-character code just sets
                // the error. Otherwise loading turns on and the error clears.
                if (current.code.length != 10) {
                    stateFlow.update { it.copy(error = "Code must be 10 characters") }
                } else {
                    stateFlow.update { it.copy(isLoading = true, error = null) }
                    val request = MFACodeRequest(current.code, identifier)
                }
            }
            26 -> {
                val keyboardController = first as SoftwareKeyboardController?
                val onSubmit = second as UiActionDispatcher
                // Same keyboard-then-submit order as kinds 14 and 18.
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                onSubmit.invoke()
            }
            27 -> {
                val viewModel = first as MfaViewModel
                val fingerprint = second as String
                // Hands the fingerprint string straight to the view model's MFA submission.
                viewModel.submitMfaCode(fingerprint)
            }
            else -> {
                // Validates the date field; returns true when it shows an error.
                val activity = first as OfflinePaymentDateGuestsActivity
                val binding = second as ScreenFormBinding
                var hasError = false
                val dateInput = binding.inputView as EditText
                // Both start and end dates must be set. If either is null, the field gets the
                // formatted required-field message and the error background.
                if (activity.startDate != null && activity.endDate != null) {
                    dateInput.error = null
                    dateInput.setBackgroundResource(R.drawable.date_input_background)
                } else {
                    dateInput.error = activity.getString(R.string.required_field_format, activity.getString(R.string.date_field_name))
                    dateInput.setBackgroundResource(R.drawable.date_input_error_background)
                    hasError = true
                }
                return hasError
            }
        }
        // Every branch ends here with Unit, except kind 5 and the fallback, which return their own
        // values.
        return Unit
    }
}
