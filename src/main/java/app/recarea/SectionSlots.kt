/*
 * Composables for rec-area cards: a padded, full-width row with an optional icon, title and
 * trailing content, and the HTML body of an expanded section shown as plain text.
 */
package app.recarea

import android.text.Html
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** A card row: an optional icon, an optional title and optional trailing content. */
@Composable
fun CardSlotContent(icon: Int?, title: String?, trailing: (@Composable () -> Unit)?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Image(painter = painterResource(icon), contentDescription = null)
            Spacer(Modifier.width(8.dp))
        }
        // The weight gives the title the row's remaining width, which pushes the trailing content
        // to the end; a null title shows as empty text.
        Text(text = title.orEmpty(), modifier = Modifier.weight(1f))
        trailing?.invoke()
    }
}

/** The body of an expanded section (HTML text); nothing for a missing section. */
@Composable
fun SectionContent(section: ExpandableSectionData?, dividerRes: Int?, sectionIndex: Int?) {
    if (section == null) return
    // fromHtml in compact mode parses the body; toString drops the styling, and trim removes the
    // leading and trailing whitespace left by the markup.
    Text(
        text = Html.fromHtml(section.body, Html.FROM_HTML_MODE_COMPACT).toString().trim(),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
