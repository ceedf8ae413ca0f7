package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A main button of the sign-in prompt. */
@Composable
fun NavActionLambda(label: String, onClick: () -> Any?, modifier: Modifier = Modifier) =
    PrimaryButton(label, { onClick() }, modifier.fillMaxWidth())

/** The text link of the sign-in prompt (continue as guest). */
@Composable
fun LoginNavigation(text: String, onClick: () -> Unit) =
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text, color = Color.White) }

/** The close button in the corner of a full-screen prompt. */
@Composable
fun CloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
    IconButton(onClick = onClick, modifier = modifier) { Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White) }
