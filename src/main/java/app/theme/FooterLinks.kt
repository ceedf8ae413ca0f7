/*
 * Lays out two text buttons with a divider between them in one centered, full-width row. The
 * labels are fixed English strings, and each button only forwards its click to the matching
 * callback.
 */
package app.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The two legal links (terms of use, privacy policy) below a prompt. */
@Composable
fun FooterLinks(onFirstClick: () -> Any?, onSecondClick: () -> Any?, textColor: Color, linkColor: Color) =
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        // Each callback may return a value, so it is wrapped in a lambda that discards the value
        // to fit onClick's Unit type.
        TextButton(onClick = { onFirstClick() }) { Text("Terms of Use", color = linkColor) }
        Text("|", color = textColor)
        TextButton(onClick = { onSecondClick() }) { Text("Privacy Policy", color = linkColor) }
    }
