/*
 * Draws the body of one expandable section of the venue screen, choosing by an integer kind among
 * plain overview text, a column of icon rows for the site details, and HTML text.
 */
package app.venue2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp

/** The body of one expandable section of the venue screen: 0 the overview, 1 the site details, any other kind what to know. */
class VenueSectionBody(private val uiState: VenueItemUiState, private val kind: Int) {
    /**
     * A lambda fixed at construction that reads uiState only when it is composed, so it always
     * shows the state it was built with.
     */
    val content: @Composable () -> Unit = {
        when (kind) {
            0 -> Text(uiState.overviewPlainText, Modifier.padding(10.dp))
            1 -> Column(Modifier.padding(10.dp)) {
                uiState.siteDetailRows.forEach { row ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(painterResource(row.iconRes), null, Modifier.size(16.dp))
                        // Each row's html is parsed into styled text, which sits 8 dp after its 16
                        // dp icon.
                        Text(AnnotatedString.fromHtml(row.html), Modifier.padding(start = 8.dp))
                    }
                }
            }
            else -> Text(AnnotatedString.fromHtml(uiState.needToKnowHtml), Modifier.padding(10.dp))
        }
    }
}
