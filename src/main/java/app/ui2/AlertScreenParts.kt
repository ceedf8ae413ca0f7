/*
 * Small building blocks of the alert screens: a function that exposes an alert's body text, a
 * button with caller-chosen container and content colors, and a map tile that shows a pin icon and
 * runs a click action.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import com.seltalor.r1smobile.model.Alert
import com.seltalor.r1smobile.model.body

/**
 * Wraps the Alert.body extension as a top-level function that takes the alert as an argument.
 */
fun body(alert: Alert): String = alert.body()

@Composable
fun R1SButton(text: String, containerColor: Color, contentColor: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
    ) { Text(text) }
}

/** The place's location as a tappable tile with the pin icon; a tap opens the device's map. */
@Composable
fun DirectionsMap(lat: Double, lng: Double, iconRes: Int, activity: Activity, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // A fixed 160 dp tall tile on the mild surface color; the whole box is the click target, and
    // the icon sits centered.
    Box(
        modifier = modifier.height(160.dp).background(LocalAppColors.current.surfaceMild).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The content description reads the coordinates, e.g. "47.5, -121.3" for lat 47.5 and lng
        // -121.3.
        Image(painter = painterResource(iconRes), contentDescription = "$lat, $lng")
    }
}
