/*
 * Runs one of twelve UI callbacks, picked by caseId. Each branch casts the two captured values,
 * and sometimes the argument, to the types that branch needs. The caller must therefore pair each
 * caseId with matching objects, or the casts throw. The branches update Compose state, route a
 * recaptcha token, navigate from the splash screen, refresh the favorite-group map sources,
 * dismiss the keyboard, record campground map clicks, route scanned QR codes to payment or detail
 * screens, and fill an offline payment from a chosen pass type. Every path that completes returns
 * Unit.
 */
package app.callbacks3

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.focus.FocusManager
import app.account.AccountViewModel
import app.binding.DetailBinding
import app.callbacks2.LambdaDispatcher
import app.cyravia.SuspendTask
import app.compose.ItemLambda
import app.favorites.map.FavoriteGroupMapUiState
import app.favorites2.Defaults
import app.favorites2.MyFavoritesUiState
import app.favorites2.MyFavoritesViewModel
import app.pricing.PassPriceInfo
import app.ratings.ItemMapper
import app.ui.viewmodel.ActionHandler
import app.web.WebViewLauncher
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.seltalor.r1smobile.activities.SplashActivity
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainActivity
import com.seltalor.r1smobile.activities.camping.campground.map.CampgroundMapFragment
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.activities.cart.DonateActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentDateGuestsActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentOrderDetailActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentScannerCodeActivity
import com.seltalor.r1smobile.activities.offline.payment.OfflinePaymentTalvaNexActivity
import com.seltalor.r1smobile.activities.pass.ActivityPassActivity
import com.seltalor.r1smobile.api.ScanAndPayAPIImpl
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager
import com.seltalor.r1smobile.api.getAccountAPI
import com.seltalor.r1smobile.api.getScanAndPayAPI
import com.seltalor.r1smobile.model.Campsite
import com.seltalor.r1smobile.model.Facilities
import com.seltalor.r1smobile.model.FavoriteGroupResponse
import com.seltalor.r1smobile.model.OfflinePayment
import com.seltalor.r1smobile.model.PassTypes
import com.seltalor.r1smobile.model.ResetPasswordRequest
import com.seltalor.r1smobile.model.ScanAndPayData
import com.seltalor.r1smobile.model.ScanAndPayDataFeeTemplate
import com.seltalor.r1smobile.model.SearchResultCampsiteData
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.utilities.LogHelper
import com.seltalor.r1smobile.utilities.dates.formatMonthNameDayYear
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.startActivityAnimatedForResult
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import app.recaptcha.TokenResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.platform.SoftwareKeyboardController
import java.util.Calendar
import java.util.Date
import com.seltalor.r1smobile.R

/**
 * caseId is read only by the when in invoke. capturedFirst and capturedSecond mean something
 * different in each case: case 3 expects a SplashActivity and an Intent, while case 8 expects a
 * nullable keyboard controller and a FocusManager.
 */
public final class SwitchLambda(
    @JvmField
    public val caseId: Int,
    @JvmField
    public val capturedFirst: Any?,
    @JvmField
    public val capturedSecond: Any?,
) : Function1<Any?, Any> {
    /**
     * The MutableState comes first in the parameter list but is stored as capturedSecond, and the
     * other value is stored as capturedFirst. Cases 0 and 1 rely on this order, since they read
     * the handler from capturedFirst and the state from capturedSecond.
     */
    public constructor(state: MutableState<*>, captured: Any?, caseId: Int) : this(
        caseId = caseId,
        capturedFirst = captured,
        capturedSecond = state,
    )

    /**
     * Cases 0, 7 and 8 ignore p1 and work only from the captured values. The other cases cast p1
     * to a case-specific type, such as a String, a Boolean, LayoutCoordinates or a list of
     * features or barcodes.
     */
    public override fun invoke(p1: Any?): Any {
        when (caseId) {
            // The current value held in the state is passed on, not p1. If that value is null or
            // not a String, the cast throws.
            0 -> {
                (capturedFirst as FavoritesClickHandler).invoke(
                    (capturedSecond as MutableState<*>).value as String,
                )
            }

            1 -> {
                val onNameChange: FavoritesClickHandler = capturedFirst as FavoritesClickHandler
                val nameState: MutableState<Any?> = capturedSecond as MutableState<Any?>
                val newName: String = p1 as String
                // Input longer than 30 characters is dropped entirely, not truncated. For a
                // 31-character paste, the state keeps its previous text and the handler is not
                // called.
                if (newName.length <= 30) {
                    nameState.value = newName
                    onNameChange.invoke(newName)
                }
            }

            // onTokenReceived is read from capturedFirst and onError from capturedSecond, so the
            // caller must capture them in that order.
            2 -> {
                val onTokenReceived: Function1<String, Any?> = capturedFirst as Function1<String, Any?>
                val onError: Function0<Any?> = capturedSecond as Function0<Any?>
                val response: TokenResponse = p1 as TokenResponse
                val token: String = response.token
                // Only an empty token goes to onError. Any non-empty token, even one made only of
                // spaces, is passed to onTokenReceived.
                if (token.length > 0) {
                    onTokenReceived.invoke(token)
                } else {
                    onError.invoke()
                }
            }

            3 -> {
                val activity: SplashActivity = capturedFirst as SplashActivity
                val intent: Intent = capturedSecond as Intent
                // The activity starts only when the Boolean is false; true leaves the splash
                // screen where it is.
                if (!(p1 as Boolean)) {
                    startActivityAnimated(activity, intent)
                }
            }

            4 -> {
                val density: Density = capturedFirst as Density
                val bannerHeight: MutableState<Any?> = capturedSecond as MutableState<Any?>
                val coordinates: LayoutCoordinates = p1 as LayoutCoordinates
                // Converts the measured pixel height to Dp with the captured Density. For example,
                // 300 px at density 2.0 is stored as 150.dp. The stored value changes each time
                // this callback receives new coordinates.
                bannerHeight.value = with(density) { coordinates.size.height.toDp() }
            }

            5 -> {
                val uiState: MyFavoritesUiState = (capturedSecond as MutableState<*>).value as MyFavoritesUiState
                val handleFavoriteGroupClick: LambdaDispatcher = capturedFirst as LambdaDispatcher
                val groups: List<*> = uiState.groups

                val keySelector = ItemMapper(29)
                val size: Int = groups.size
                val contentType = ItemLambda(16, groups)
            }

            6 -> {
                val response: FavoriteGroupResponse = capturedFirst as FavoriteGroupResponse
                val viewModel: MyFavoritesViewModel = capturedSecond as MyFavoritesViewModel
                val items: List<SearchResultItemData> = p1 as List<SearchResultItemData>
                // A null entityId becomes an empty string here. A favorite whose own entityId is
                // an empty string would therefore match such an item and be kept.
                val entityIds: List<String> = items.map { it.entityId ?: "" }
                // Keep only the favorites that are still present in the fetched items.
                val groups = response.result?.map { group ->
                    group.favorites = group.favorites.filter { entityIds.contains(it.entityId) }.toMutableList()
                    group
                } ?: emptyList()
                // A null result becomes an empty list, and that empty list still replaces the
                // groups in the view model.
                MyFavoritesViewModel.updateGroups(viewModel, groups)
            }

            7 -> {
                val mapboxMap: MutableState<*> = capturedSecond as MutableState<*>
                val state: State<*> = capturedFirst as State<*>
                // Both feature lists are read from the state before the map checks. Each read
                // casts the current state value again.
                val map: MapboxMap? = mapboxMap.value as MapboxMap?
                val availableFeatures: List<Feature> =
                    (state.value as FavoriteGroupMapUiState).availableFeatures
                val unavailableFeatures: List<Feature> =
                    (state.value as FavoriteGroupMapUiState).unavailableFeatures
                // Nothing is updated until the map exists and its style has loaded. Each source is
                // looked up on its own, so if one source is missing the other can still be
                // refreshed.
                if (map != null) {
                    val style: Style? = map.getStyle()
                    if (style != null) {
                        val availableGeoJson: GeoJsonSource? =
                            style.getSourceAs<GeoJsonSource>("available-source")
                        if (availableGeoJson != null) {
                            val jsonString: String =
                                FeatureCollection.fromFeatures(availableFeatures).toJson()
                            availableGeoJson.data(jsonString)
                        }
                        val unavailableGeoJson: GeoJsonSource? =
                            style.getSourceAs<GeoJsonSource>("unavailable-source")
                        if (unavailableGeoJson != null) {
                            val jsonString: String =
                                FeatureCollection.fromFeatures(unavailableFeatures).toJson()
                            unavailableGeoJson.data(jsonString)
                        }
                    }
                }
            }

            8 -> {
                val keyboardController: SoftwareKeyboardController? = capturedFirst as SoftwareKeyboardController?
                val focusManager: FocusManager = capturedSecond as FocusManager
                // The keyboard controller may be absent. Focus is cleared in every case, so the
                // focused field loses focus even when no keyboard could be hidden.
                if (keyboardController != null) {
                    keyboardController.hide()
                }
                focusManager.clearFocus()
            }

            9 -> {
                val viewModel: AccountViewModel = capturedFirst as AccountViewModel
                val trimmed: String = capturedSecond as String
                val token: String = p1 as String
                val request = ResetPasswordRequest(trimmed, token)
            }

            10 -> {
                val canceled: Ref.BooleanRef = capturedFirst as Ref.BooleanRef
                val fragment: CampgroundMapFragment = capturedSecond as CampgroundMapFragment
                val features: List<Feature> = p1 as List<Feature>
                // The shared BooleanRef carries the click result out of this callback. Code that
                // holds the same reference reads the new value from element.
                val previous: Boolean = canceled.element
                var clicked = true
                // Any non-empty hit list sets the flag to true, whether or not the first feature
                // has a campsiteId or matches a loaded campsite.
                if (features.isNotEmpty()) {
                    val feature: Feature? = features.firstOrNull()
                    if (feature != null) {
                        val campsiteId: String? = feature.getStringProperty("campsiteId")
                            // 0 is View.VISIBLE, so the details panel is shown before the campsite
                            // is selected.
                        // When no loaded campsite has the feature's id, indexOfFirst gives -1 and
                        // that value is what gets passed on.
                        val index: Int = (fragment.cyravia as List<SearchResultCampsiteData>)
                            .indexOfFirst { it.campsiteId == campsiteId }
                    }
                } else {
                    // A tap that hits no feature leaves the flag at its earlier value instead of
                    // resetting it to false.
                    clicked = previous
                }
                canceled.element = clicked
            }

            11 -> {
                val activity: OfflinePaymentScannerCodeActivity = capturedFirst as OfflinePaymentScannerCodeActivity
                val cameraProvider: ProcessCameraProvider = capturedSecond as ProcessCameraProvider
                val barcodes: List<String> = p1 as List<String>
                for (barcode in barcodes) {
                    // Only the first detected code is handled.
                    if (activity.scanPaused) {
                        continue
                    }
                    // All camera use cases bound to the provider are released before the code is
                    // handled. The paused flag is then set, so later barcodes are skipped by the
                    // check above.
                    cameraProvider.unbindAll()
                    activity.scanPaused = true
                    LogHelper.print(
                        "OfflinePaymentScannerCodeActivity",
                        "QR Code detected: $barcode.",
                    )
                    val qrValue: String? = barcode
                    // If the overlay is already visible (0 is View.VISIBLE), this barcode is
                    // skipped. Otherwise the overlay is shown before the value is routed.
                    if (activity.binding.rlCodeOverlay.visibility == 0) {
                        continue
                    }
                    activity.binding.rlCodeOverlay.visibility = 0
                    if (qrValue != null) {
                        // A value counts as a link when it contains "https" but not "mobile-app",
                        // and both checks are case-sensitive. The keyword checks that follow
                        // ignore case and run in a fixed order, so a URL containing several
                        // keywords goes to the first one that matches.
                        if (qrValue.contains("https", false) && !qrValue.contains("mobile-app", false)) {
                            val uri: Uri = Uri.parse(qrValue)
                            if (qrValue.contains("sitepass", true)) {
                                activity.finish()
                                WebViewLauncher.open(
                                    activity,
                                    "/sitepass/${uri.pathSegments?.getOrNull(1)}",
                                    activity.getString(R.string.site_pass_label),
                                    true,
                                )
                                continue
                            }
                            if (qrValue.contains("activitypass", true)) {
                                val facilityId: String? = uri.pathSegments?.getOrNull(1)
                                val intent = Intent(activity, ActivityPassActivity::class.java)
                                intent.putExtra("facilityId", facilityId)
                                intent.putExtra("openHomeOnBack", true)
                                startActivityAnimated(activity, intent)
                                continue
                            }
                            if (qrValue.contains("campgrounds", true)) {
                                val intent = Intent(activity, CampgroundMainActivity::class.java)
                                // The third path segment is taken as the id. For a path
                                // /a/campgrounds/456, index 2 gives 456.
                                intent.putExtra("campgroundId", uri.pathSegments?.getOrNull(2))
                                intent.putExtra("campgroundAvailability", "")
                                intent.putExtra("openHomeOnBack", true)
                                startActivityAnimated(activity, intent)
                                continue
                            }
                            if (qrValue.contains("cyravia", true)) {
                                val intent = Intent(activity, CampsiteActivity::class.java)
                                intent.putExtra("campsiteId", uri.pathSegments?.getOrNull(2))
                                intent.putExtra("openHomeOnBack", true)
                                startActivityAnimated(activity, intent)
                                continue
                            }
                            // Any other https link is handed to NavigationLinkManager. Every link
                            // branch ends with continue, so the payment dispatch below is reached
                            // only for non-link values.
                            NavigationLinkManager(activity).handlingDeeplink(uri, ActionHandler(activity, 2))
                            continue
                        } else {
                            // A non-link value is parsed as an offline payment. A value that
                            // cannot be parsed shows the invalid-code error and skips the rest of
                            // the dispatch.
                            activity.offlinePayment = OfflinePayment.getFromQr(qrValue)
                            if (activity.offlinePayment == null) {
                                activity.showErrorDialog(R.string.invalid_qr_code)
                                continue
                            }
                        }
                    }
                    // The branch is chosen by the parsed payment type. A type that is not listed,
                    // or a null type, shows the invalid-code error.
                    when (activity.offlinePayment?.type) {
                        "DON" -> {
                            // A donation needs a signed-in account. Without one, the login screen
                            // opens for a result with the guest option hidden, and this activity
                            // stays open.
                            if (!getAccountAPI().isLogged()) {
                                val intent = Intent(activity, LoginSignupComposeActivity::class.java)
                                intent.putExtra("showContinueAsGuest", false)
                                startActivityAnimatedForResult(activity, intent, 291)
                                continue
                            }
                            val payment: OfflinePayment = activity.offlinePayment!!
                            val intent = Intent(activity, DonateActivity::class.java)
                            intent.putExtra("model", payment)
                            activity.startActivity(intent)
                            activity.finish()
                        }

                        "OAP" -> {
                            val payment: OfflinePayment = activity.offlinePayment!!
                            val intent = Intent(activity, OfflinePaymentOrderDetailActivity::class.java)
                            intent.putExtra("model", payment)
                            activity.startActivity(intent)
                            activity.finish()
                        }

                        "OCC" -> {
                            // The scan-and-pay data is requested for the payment's facility and
                            // campsite. Without an open season, nothing else is checked and the
                            // error dialog is shown.
                            val scanAndPayAPI: ScanAndPayAPIImpl = getScanAndPayAPI()
                            val facilityId = activity.offlinePayment!!.facilityId
                            val data: ScanAndPayData =
                                scanAndPayAPI.getData(facilityId, activity.offlinePayment!!.campsiteId)
                            if (data.openSeason == null) {
                                activity.showErrorDialog(R.string.campground_no_open_season)
                                continue
                            }
                            val campsiteId: String? = activity.offlinePayment?.campsiteId
                            // When the code names a campsite, that campsite must exist in the
                            // returned data and must have a fee template. Its template, name, tax
                            // and pass flag are then copied onto the payment.
                            if (campsiteId != null && campsiteId.length > 0) {
                                val campsite: Campsite? = data.cyravia?.firstOrNull {
                                    it.campsiteId == activity.offlinePayment?.campsiteId
                                }
                                if (campsite == null) {
                                    activity.showErrorDialog(R.string.campsite_not_found)
                                    continue
                                }
                                val dataFeeTemplate: ScanAndPayDataFeeTemplate? =
                                    getScanAndPayAPI().getDataFeeTemplate(campsite.campsiteId, data)
                                if (dataFeeTemplate == null) {
                                    activity.showErrorDialog(R.string.campsite_no_fees)
                                    continue
                                }
                                activity.offlinePayment?.feeTemplate = dataFeeTemplate
                                activity.offlinePayment?.campsiteName = campsite.campsiteName
                                activity.offlinePayment?.taxPercent = data.getTax(campsite.campsiteType)
                                activity.offlinePayment?.showDiscountPass = campsite.allowPasses == true
                            } else {
                                // When the code names no campsite, the first campsite supplies the
                                // name, tax and pass flag. Its fee template is only checked to
                                // exist, not stored, and at least one available campsite is
                                // required.
                                val campsite: Campsite? = data.cyravia?.firstOrNull()
                                if (campsite == null) {
                                    activity.showErrorDialog(R.string.campsite_not_found)
                                    continue
                                }
                                if (getScanAndPayAPI().getDataFeeTemplate(campsite.campsiteId, data) == null) {
                                    activity.showErrorDialog(R.string.campsite_no_fees)
                                    continue
                                }
                                val availableSPCyravia: List<Campsite>? = data.getAvailableSPCyravia()
                                if (availableSPCyravia == null || availableSPCyravia.isEmpty()) {
                                    activity.showErrorDialog(R.string.no_payable_campsites)
                                    continue
                                }
                                activity.offlinePayment?.campsiteName = campsite.campsiteName
                                activity.offlinePayment?.taxPercent = data.getTax(campsite.campsiteType)
                                activity.offlinePayment?.showDiscountPass = campsite.allowPasses == true
                            }
                            // hasAddOnFee is true only when the campground's feeModel equals 1.
                            // The facility name from the data wins when present; otherwise the
                            // payment keeps the name it already had.
                            activity.offlinePayment?.hasAddOnFee = data.campground?.feeModel == 1
                            activity.offlinePayment?.facilityName =
                                data.campground?.facilityName ?: activity.offlinePayment!!.facilityName
                            val payment: OfflinePayment = activity.offlinePayment!!
                            val intent = Intent(activity, OfflinePaymentDateGuestsActivity::class.java)
                            intent.putExtra("model", payment)
                            intent.putExtra("data", data)
                            // Both the payment and the fetched data go to the next screen. Unlike
                            // the donation and order branches, this one does not finish the
                            // scanner activity.
                            activity.startActivity(intent)
                        }

                        "OPP" -> {
                            // The task is launched in the activity's lifecycleScope, so it is tied
                            // to that activity's lifecycle.
                            activity.lifecycleScope.launch(
                                block = SuspendTask(activity, null, 20) as suspend CoroutineScope.() -> Unit,
                            )
                        }

                        else -> {
                            activity.showErrorDialog(R.string.invalid_qr_code)
                        }
                    }
                }
            }

            else -> {
                // Any caseId other than 0 to 11 lands here, and the pass type id arrives as p1.
                val activity: OfflinePaymentTalvaNexActivity = capturedFirst as OfflinePaymentTalvaNexActivity
                val facilities: Facilities = capturedSecond as Facilities
                val passTypeId: String = p1 as String
                val binding: DetailBinding? = null
                if (binding != null) {
                    binding.root.isEnabled = true
                }
                // Facility id, name and check-in date are written even when the pass type id
                // matches nothing. In that case the pass-specific fields and the check-out date
                // are left as they were.
                activity.offlinePayment?.facilityId = facilities.id.toString()
                activity.offlinePayment?.facilityName = facilities.name.toString()
                activity.offlinePayment?.checkInDate = activity.checkInDate
                val types: PassTypes? = facilities.passTypes?.firstOrNull { it.id == passTypeId }
                // The matching pass type is passed to the activity before any of the payment's
                // pass fields are filled in.
                types?.let { activity.selectPassType(it) }
                if (types != null) {
                    activity.offlinePayment?.entityId = types.id
                    activity.offlinePayment?.assetName = types.passName
                    val durationPayment: OfflinePayment? = activity.offlinePayment
                    if (durationPayment != null) {
                        val passType: String? = types.passType
                        val duration: Int? = if (passType != null) {
                            // The duration counts the check-in day as well. For example, a parsed
                            // length of 2 days gives a duration of 3.
                            OfflinePaymentTalvaNexActivity.parsePassLengthDays(passType) + 1
                        } else {
                            null
                        }
                        if (duration != null) {
                            durationPayment.duration = duration
                        }
                    }
                    val passType: String? = types.passType
                    val time: Date? = if (passType != null) {
                        val instance: Calendar = Calendar.getInstance()
                        instance.time = activity.checkInDate
                        // Check-out is the check-in date plus the parsed length. With a length of
                        // 2 and check-in on the 10th, check-out falls on the 12th. A pass with no
                        // passType sets check-out to null.
                        instance.add(Calendar.DAY_OF_YEAR, OfflinePaymentTalvaNexActivity.parsePassLengthDays(passType))
                        instance.time
                    } else {
                        null
                    }
                    activity.offlinePayment?.checkOutDate = time
                    val detailBinding: DetailBinding? = null
                    if (detailBinding != null) {
                    }
                    val priceInfo = PassPriceInfo(types)
                    activity.offlinePayment?.originalPrice = priceInfo.originalPrice
                    // The discount-pass option stays off when the pass type leaves passDiscount
                    // null.
                    activity.offlinePayment?.showDiscountPass = types.passDiscount ?: false
                }
            }
        }
        // Every case, including those that only start activities or coroutines, returns Unit to
        // the caller.
        return Unit
    }
}
