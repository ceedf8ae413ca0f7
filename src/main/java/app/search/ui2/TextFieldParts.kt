package app.search.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalColors

/** The label above a text field; dimmed when the field is disabled. */
@Composable
fun FieldLabel(text: String, enabled: Boolean) {
    val colors = LocalColors.current
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 4.dp),
        color = if (enabled) colors.text01 else colors.inactive,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
}

/** The helper or error text under a text field. */
@Composable
fun FieldSupportingText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 4.dp),
        color = LocalColors.current.error,
        fontSize = 12.sp,
    )
}
