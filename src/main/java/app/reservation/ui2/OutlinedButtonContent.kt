/*
 * Holds fixed composable row contents for outlined buttons. Each is a Text showing the string
 * resource whose id matches the number in its name, looked up through StringResources when
 * composed.
 */
package app.reservation.ui2

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope
import app.ui2.StringResources

object OutlinedButtonContent {
    val ButtonContent2131952891: @Composable RowScope.() -> Unit = {
        Text(text = StringResources.getString(2131952891))
    }
    val ButtonContent2131952538: @Composable RowScope.() -> Unit = {
        Text(text = StringResources.getString(2131952538))
    }
    val ButtonContent2131951934: @Composable RowScope.() -> Unit = {
        Text(text = StringResources.getString(2131951934))
    }
}
