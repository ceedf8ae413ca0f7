/*
 * Draws the developer menu as a padded column: a title, then one full-width tappable row for each
 * DevMenuItem value. Every row hands its item to one shared dispatcher built from the activity.
 */
package devmenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.callbacks2.LambdaDispatcher
import app.dev.DevMenuItem
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.dev.DevMenuActivity

/** The developer menu: one row for each screen it opens. */
@Composable
fun DevMenuContent(activity: DevMenuActivity) {
    // One dispatcher is made per composition and shared by all rows. A tap calls it with that
    // row's item.
    val open = LambdaDispatcher(activity, 8)
    Column(Modifier.padding(16.dp)) {
        Text(stringResource(R.string.dev_menu_title), style = MaterialTheme.typography.headlineSmall)
        // Rows follow the declaration order of DevMenuItem. Because clickable comes before
        // padding, the 16dp vertical padding is part of the tap area.
        DevMenuItem.values().forEach { item ->
            Text(
                stringResource(item.titleRes),
                Modifier.fillMaxWidth().clickable { open(item) }.padding(vertical = 16.dp),
            )
        }
    }
}
