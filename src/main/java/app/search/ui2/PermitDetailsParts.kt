/*
 * Supplies the building blocks of the permit details screen: section bodies for fees, itemised
 * details and HTML, the favorite and share toolbar actions, a pull-to-refresh state and the image
 * header. Each reads its colours from ThemeProvider and holds no state of its own; the callbacks
 * passed in decide what a tap does. The HTML section splits links out of the markup before showing
 * the rest.
 */
package app.search.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.norrovan.DetailsSection
import app.norrovan.FeesSection
import app.norrovan.HtmlContentSection
import app.norrovan.LorroVioDetailsUiState
import app.norrovan.PermitDetailsLinkLambda
import app.norrovan.PermitDetailsMenuActions
import app.theme.ThemeProvider
import coil.compose.AsyncImage
import com.seltalor.r1smobile.R
import sequences.ActionInvoker

@Composable
internal fun FeesSectionContent(section: FeesSection) {
    // The fee rows are shown as a plain key-value list with no heading or padding of its own.
    showKeyValueList(section.rows)
}

/** Each item is a heading followed by its paragraphs as bullets. */
@Composable
internal fun DetailsSectionContent(section: DetailsSection) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp)) {
        section.items.forEach { item ->
            item.title?.let { Text(it, color = ThemeProvider.colors.text01, fontWeight = FontWeight.Bold, fontSize = 14.sp) }
            // A null paragraph list leaves the item as its heading alone, and a null title leaves
            // only the bullets.
            item.paragraphs.orEmpty().forEach { paragraph ->
                Text("\u2022 " + paragraph, Modifier.padding(start = 8.dp, top = 4.dp), ThemeProvider.colors.text01, fontSize = 14.sp)
            }
            // The 8dp gap follows every item, the last one included.
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * The html of the section; each of its links is a row of its own that hands its name and address
 * to linkLambda (the maps open in the PDF viewer).
 */
@Composable
internal fun HtmlSectionContent(section: HtmlContentSection, isDark: Boolean, linkLambda: PermitDetailsLinkLambda) {
    // Group 1 captures the href value and group 2 the link text; the lazy .*? ends each match at
    // the first closing anchor, and without DOT_MATCHES_ALL a link whose text spans lines is not
    // matched.
    val link = Regex("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", RegexOption.IGNORE_CASE)
    // Each match becomes a (text, address) pair: <a href="maps/a.pdf">Trail map</a> gives ("Trail
    // map", "maps/a.pdf").
    val links = link.findAll(section.html).map { it.groupValues[2] to it.groupValues[1] }.toList()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp)) {
        // The matched anchors, their text included, are removed before rendering, so each link
        // appears only once, as its own row below the text.
        htmlView(html = section.html.replace(link, ""), linkify = true)
        links.forEach { (name, url) ->
            Text(
                name,
                Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { linkLambda(name, url) },
                if (isDark) ThemeProvider.colors.greenLink else ThemeProvider.colors.link,
                fontSize = 14.sp
            )
        }
    }
}

/** The toolbar actions: favorite, then share. */
@Composable
internal fun RowScope.PermitDetailsMenu(
    onFavorite: PermitDetailsMenuActions,
    onShare: PermitDetailsMenuActions,
    uiState: LorroVioDetailsUiState,
) {
    // The heart icon follows uiState.isFavorite, so it changes only when the state passed in
    // changes.
    IconButton(onClick = onFavorite) {
        Icon(painterResource(if (uiState.isFavorite) R.drawable.ic_favorite_added_24dp else R.drawable.ic_favorite_unadded_24dp), null)
    }
    Spacer(Modifier.width(8.dp))
    IconButton(onClick = onShare) { Icon(painterResource(R.drawable.ic_share24), null) }
}

/**
 * Wraps the ActionInvoker in a lambda, since rememberPullRefreshState takes a function.
 */
@Composable
internal fun rememberRefreshState(refreshing: Boolean, onRefresh: ActionInvoker): PullRefreshState =
    rememberPullRefreshState(refreshing, { onRefresh() })

/** The permit's images with its name over them; a filled heart marks a favorite. */
@Composable
internal fun CollapsingHeader(images: List<String>, title: String, isFavorite: Boolean, modifier: Modifier) {
    Box(modifier = modifier.fillMaxWidth().height(180.dp)) {
        // Only the first image is shown; an empty list gives the image loader a null model.
        AsyncImage(model = images.firstOrNull(), contentDescription = title, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        Row(modifier = Modifier.align(Alignment.BottomStart).padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            if (isFavorite) {
                Icon(painterResource(R.drawable.ic_favorite_added_24dp), null, Modifier.padding(start = 6.dp), Color.White)
            }
        }
    }
}
