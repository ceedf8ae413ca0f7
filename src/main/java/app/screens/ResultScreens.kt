/*
 * Builds a reservation detail screen and picks which API client to construct from an integer type.
 * ResultScreen collects the view model's state and starts the view model's event handling once.
 * When that state is Loaded, it hands the detail to ResultContent. ResultContent stacks a map
 * header, two tappable halves, the address, an optional attached image, the date, and the price
 * and status columns. A footer view made by the view model appears only when extraInfo is
 * non-empty. ClientBuilder.buildClient branches on its type: 5, 7 and 0 to 4 return clients, while
 * 6 and any other value throw.
 */
package app.screens

import com.seltalor.r1smobile.R

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.clients.ConfiguredClient
import app.components.AppTopBar
import app.defaults.ModeOptionsBuilder
import app.weldanex.PassDetailUiState
import app.weldanex.PassDetailViewModel
import app.weldanex.ReservationActionCallback
import app.weldanex.ReservationEventHandler
import app.weldanex.ReservationNavigationHandler
import app.weldanex.ViewModelActionCallback
import app.options.ModeOptions
import app.pass4.PassReservationDetail
import app.platform.NumberedServiceClient
import app.playservices.ApiClient
import app.playservices.ConnectionCallbacks
import app.playservices.ConnectionFailedListener
import app.playservices.internal.ClientOptions
import app.playservices.GmsClient
import app.playservices.listeners.ConnectionListenerBridge
import app.services.SimpleServiceClient
import app.services.TypedServiceClient
import app.signin.SignInApiClient
import app.theme.LocalAppColors
import app.theme.Typography
import app.search.ui2.AppTheme

/**
 * Renders a detail that is already loaded. The caller's scrollable Column lays out these blocks
 * top to bottom, and the two callbacks are wired to the halves of the action row.
 */
@Composable
fun ResultContent(
    passDetail: PassReservationDetail,
    onBack: ReservationActionCallback,
    onOpen: ReservationActionCallback
) {
    // --- Encabezado con mapa ---
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The factory runs once when the view first enters composition. The map marker and camera
    // therefore reflect the passDetail seen at that moment, because no update block reapplies
    // them. onCreate is called directly with an empty Bundle, since the observer below does not
    // forward ON_CREATE.
    AndroidView(
        factory = { context ->
            val mapView = com.google.android.gms.maps.MapView(context)
            mapView.onCreate(Bundle())
            // The map follows the screen: started, resumed, paused, stopped and destroyed with it.
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    // Events other than these five, such as ON_CREATE and ON_ANY, fall to the else
                    // branch and do nothing.
                    Lifecycle.Event.ON_START -> mapView.onStart()
                    Lifecycle.Event.ON_RESUME -> mapView.onResume()
                    Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                    Lifecycle.Event.ON_STOP -> mapView.onStop()
                    Lifecycle.Event.ON_DESTROY -> mapView.onDestroy()
                    else -> Unit
                }
            })
            mapView.getMapAsync { googleMap ->
                val location = com.google.android.gms.maps.model.LatLng(passDetail.latitude, passDetail.longitude)
                // Runs only after the map is ready. It drops a single marker at the detail's
                // latitude and longitude, titled with the client name.
                googleMap.addMarker(
                    com.google.android.gms.maps.model.MarkerOptions()
                        .position(location)
                        .title(passDetail.clientName)
                )
                // Zoom level 15 centres the camera on the same coordinates as the marker.
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(location, 15f))
            }
            mapView
        },
        modifier = Modifier.fillMaxWidth().height(230.dp)
    )

    // --- Acciones: dos mitades separadas por un divisor vertical ---
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        // Both halves take weight 1f, so each gets half the width whatever its label length. The
        // first half runs onBack, and the whole half, padding included, is the tap target.
        Row(
            modifier = Modifier.weight(1f).clickable(onClick = onBack).padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_call), contentDescription = null, modifier = Modifier.size(16.dp), tint = AppTheme.colors.accent)
            Spacer(modifier = Modifier.width(8.dp))
            // The label of this half is call_client, and tapping it invokes onBack.
            Text(stringResource(R.string.call_client), color = AppTheme.colors.accent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        // The parent row's IntrinsicSize.Min height lets fillMaxHeight stretch the divider to the
        // taller half instead of the full available height.
        VerticalDivider(modifier = Modifier.fillMaxHeight(), thickness = 1.dp, color = AppTheme.colors.divider)
        // The second half runs onOpen under the call_assist label.
        Row(
            modifier = Modifier.weight(1f).clickable(onClick = onOpen).padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(painter = painterResource(id = R.drawable.ic_assistant_black_24dp), contentDescription = null, modifier = Modifier.size(16.dp), tint = AppTheme.colors.accent)
            Spacer(modifier = Modifier.width(8.dp))
            Text(stringResource(R.string.call_assist), color = AppTheme.colors.accent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }

    // --- Dirección del cliente ---
    Column(
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.surface),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The divider sits inside the surface-coloured column, so it marks the top edge of the
        // address block.
        HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.divider)
        Text(
            text = stringResource(R.string.delivery_address),
            modifier = Modifier.padding(horizontal = 8.dp).padding(top = 8.dp),
            color = AppTheme.colors.textPrimary,
            style = Typography.sectionTitle
        )
        Text(
            text = passDetail.address,
            modifier = Modifier.padding(horizontal = 8.dp).padding(top = 4.dp, bottom = 8.dp),
            color = AppTheme.colors.textPrimary,
            style = Typography.body
        )
    }
    Spacer(modifier = Modifier.height(16.dp))

    // --- Imagen adjunta, si existe ---
    val invoicePicture = passDetail.invoicePicture
    // Without an attached picture, the whole card is skipped and the date text follows the spacer
    // directly.
    if (invoicePicture != null) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Card(
                shape = RoundedCornerShape(4.dp),
                colors = CardDefaults.cardColors(containerColor = AppTheme.colors.divider),
                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
            ) {
                // asImageBitmap wraps the Android Bitmap for Compose. fillMaxWidth stretches it
                // across the card.
                Image(bitmap = invoicePicture.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxWidth())
            }
        }
    }

    // The label and date are joined with one space, for example "Date" + " " + "12/03" gives "Date
    // 12/03".
    Text(
        text = stringResource(R.string.pass_detail_date_label) + " " + passDetail.date,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        color = AppTheme.colors.textPrimary,
        fontSize = 12.sp
    )

    // --- Precio y estado de la entrega ---
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // Price and status share the row equally through weight 1f each.
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.pass_detail_delivery_price_label), color = AppTheme.colors.textPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(
                text = passDetail.deliveryPrice,
                modifier = Modifier.padding(top = 4.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(R.string.pass_detail_delivery_status_label), color = AppTheme.colors.textPrimary, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            // A personal delivery always shows the fixed personal-delivery string and ignores
            // status. Otherwise the raw status text is shown, for example isPersonalDelivery false
            // with status "Delivered" prints "Delivered".
            val status = if (passDetail.isPersonalDelivery) stringResource(R.string.pass_detail_personal_delivery_status) else passDetail.status
            Text(
                text = status,
                modifier = Modifier.padding(top = 4.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 14.sp
            )
        }
    }
    // Bottom spacing keeps the last row clear of the screen edge or footer when scrolled to the
    // end.
    Spacer(modifier = Modifier.height(48.dp))
}

/**
 * Hosts the top bar, a scrollable body and an optional footer. The body and footer appear only
 * once the state is Loaded.
 */
@Composable
fun ResultScreen(
    viewModel: PassDetailViewModel,
    onBack: ReservationNavigationHandler,
    onEvent: ReservationEventHandler,
    onPrimaryResult: ViewModelActionCallback,
    onSecondaryResult: ViewModelActionCallback,
    onFinish: ReservationNavigationHandler
) {
    // Each new value from uiState recomposes the screen, and the delegate re-reads it on every
    // read.
    val uiState by viewModel.uiState.collectAsState()
    // The Unit key makes this start once per entry into composition. The four callbacks captured
    // the first time are the ones handed to handleEvents, and later recompositions do not restart
    // it.
    LaunchedEffect(Unit) {
        viewModel.handleEvents(onEvent, onPrimaryResult, onSecondaryResult, onFinish)
    }
    // Any state other than Loaded gives null here. The title then falls back to the default
    // string, the body stays empty and the footer is hidden.
    val passDetail = (uiState as? PassDetailUiState.Loaded)?.detail
    Column(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
        AppTopBar(
            title = passDetail?.clientName ?: stringResource(R.string.pass_detail_default_title),
            showBack = true,
            onBack = onBack
        )
        // weight(1f) gives the scrolling body all height left after the top bar, which keeps the
        // footer pinned below it rather than scrolled away.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            if (passDetail != null) {
                // Each half gets its own ReservationActionCallback on the same view model, told
                // apart by index 0 for the first half and 1 for the second.
                ResultContent(passDetail, ReservationActionCallback(viewModel, 0), ReservationActionCallback(viewModel, 1))
            }
        }
        // --- Pie opcional, solo con información extra ---
        if (passDetail != null) {
            val extraInfo = passDetail.extraInfo
            // Both null and an empty string hide the footer. extraInfo is only the gate here, and
            // the footer view itself comes from createFooterView.
            if (!extraInfo.isNullOrEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth().background(LocalAppColors.current.surface),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    HorizontalDivider(thickness = 1.dp, color = LocalAppColors.current.divider)
                    // The footer view is created once by the view model with the composition's
                    // context, and it is not updated on recomposition.
                    AndroidView(
                        factory = { context -> viewModel.createFooterView(context) },
                        modifier = Modifier.padding(16.dp)
                    )
                    HorizontalDivider(thickness = 1.dp, color = LocalAppColors.current.divider)
                }
            }
        }
    }
}

// --- El tipo elige qué cliente de servicio se construye ---
class ClientBuilder(val type: Int) {

    /**
     * Returns an ApiClient for the builder's type or throws. Types 0 to 4 and 7 cast both
     * listeners to ConnectionListenerBridge and fail with ClassCastException if they are another
     * implementation.
     */
    fun buildClient(
        context: Context,
        looper: Looper,
        settings: com.google.crypto.tink.internal.s_2,
        options: Any?,
        connectionCallbacks: ConnectionCallbacks,
        connectionFailedListener: ConnectionFailedListener
    ): ApiClient {
        when (type) {
            5 -> {
                // The as Int? cast accepts null or an Int, and any other value in settings.b
                // throws ClassCastException.
                val sessionId = settings.b as Int?
                val bundle = Bundle()
                // Every key except sessionId gets a fixed value on each call, so only the session
                // id varies with the settings passed in.
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", null)
                // With no session id, the key is left out of the bundle entirely rather than
                // stored as a default.
                if (sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId)
                }
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false)
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false)
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true)
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false)
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null)
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null)
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false)
                return SignInApiClient(context, looper, settings, bundle, connectionCallbacks, connectionFailedListener)
            }
            // Type 6 never returns a client. It throws whatever the helper builds from the
            // options.
            6 -> throw app.compose.GeneratedCodeHelpers.unsupportedOptions(options)
            7 -> {
                // Null options fall back to a ModeOptions made from a fresh ModeOptionsBuilder, so
                // mode is always read from a non-null object.
                val modeOptions = options as ModeOptions?
                val mode = (modeOptions ?: ModeOptions(ModeOptionsBuilder())).mode
                val callbacks = connectionCallbacks as ConnectionListenerBridge
                val failedListener = connectionFailedListener as ConnectionListenerBridge
                return ConfiguredClient(context, looper, settings, callbacks, failedListener, mode)
            }
            else -> {
                val callbacks = connectionCallbacks as ConnectionListenerBridge
                val failedListener = connectionFailedListener as ConnectionListenerBridge
                val client: GmsClient
                // Nested dispatch for the types that share the bridge-cast listeners. Types 1, 2
                // and 4 each pass their own fixed integer together with a trailing 0.
                when (type) {
                    // Options are cast to ClientOptions?, so a non-null value of another type
                    // throws ClassCastException here.
                    0 -> client = OptionsClient(context, looper, settings, options as ClientOptions?, callbacks, failedListener)
                    1 -> client = NumberedServiceClient(context, looper, 308, settings, callbacks, failedListener, 0)
                    2 -> client = TypedServiceClient(context, looper, 23, settings, callbacks, failedListener, 0)
                    3 -> client = SimpleServiceClient(context, looper, settings, callbacks, failedListener)
                    4 -> client = com.google.android.gms.internal.recaptcha.l_2(
                        context, looper, 205, settings, callbacks, failedListener, 0
                    )
                    else -> throw UnsupportedOperationException("buildClient must be implemented")
                }
                // Reached only for types 0 to 4, because the inner else throws for anything else,
                // such as 8 or -1.
                return client
            }
        }
    }
}
