/*
 * Fills a text button with an icon, an 8dp gap and a 14sp label, and an integer kind picks the
 * drawable, its size and the label string. The caller's color tints the icon and colors the text,
 * so both always match. As a RowScope extension it can only be called inside a row-like scope,
 * such as a button's content lambda.
 */
package app.reservation.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.R

// Icon and label shown inside a TextButton; kind selects which action is rendered.
@Composable
fun RowScope.TextButtonContent(kind: Int, color: Color) {
    // Icon size depends on the branch: 14, 16 or 20 dp. The spacer and font size are the same in
    // every branch.
    when (kind) {
        // Kinds 0 and 3 share the mirrored directions drawable and the landing label.
        0, 3 -> {
            Icon(painter = painterResource(R.drawable.directions_24dp_fcba03_mirror_wb), contentDescription = "Directions", modifier = Modifier.size(14.dp), tint = color)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.directions_button_landing), color = color, fontSize = 14.sp)
        }
        // Kind 10 also shows directions, but with a different drawable and label string than kinds
        // 0 and 3.
        10 -> {
            Icon(painter = painterResource(R.drawable.ic_directions), contentDescription = "Directions", modifier = Modifier.size(14.dp), tint = color)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.directions_button), color = color, fontSize = 14.sp)
        }
        1, 4 -> {
            Icon(painter = painterResource(R.drawable.ic_info_24dp), contentDescription = "Details", modifier = Modifier.size(20.dp), tint = color)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.details_btn_market), color = color, fontSize = 14.sp)
        }
        // Same icon, size and label as kinds 1 and 4; only the accessibility description differs.
        6, 8, 11 -> {
            Icon(painter = painterResource(R.drawable.ic_info_24dp), contentDescription = "Facility Info", modifier = Modifier.size(20.dp), tint = color)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.details_btn_market), color = color, fontSize = 14.sp)
        }
        5 -> {
            Icon(painter = painterResource(R.drawable.ic_print_24dp), contentDescription = "Print", modifier = Modifier.size(16.dp), tint = color)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.ham_print), color = color, fontSize = 14.sp)
        }
        else -> {
            Icon(painter = painterResource(R.drawable.ic_local_phone_24dp), contentDescription = "Call", modifier = Modifier.size(16.dp), tint = color)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(R.string.callBtn_details_card), color = color, fontSize = 14.sp)
        }
    }
}
