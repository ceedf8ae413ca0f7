package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ButtonsTypo {
    @Composable
    fun textButton(text: String, textColor: Color, borderColor: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
        TextButton(
            onClick = onClick,
            modifier = modifier,
            border = BorderStroke(1.dp, borderColor),
            colors = ButtonDefaults.textButtonColors(contentColor = textColor),
        ) { Text(text) }
    }

    @Composable
    fun outlinedButton(label: String, modifier: Modifier = Modifier, onClick: () -> Unit, enabled: Boolean = true) {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) { Text(label) }
    }
}
