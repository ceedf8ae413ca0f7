package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.favorites2.FavoritesContent
import com.seltalor.r1smobile.R

/** The favorites empty state: a word on saving places, and the button that goes exploring. */
@Composable
fun ExploreSection(onExploreClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = stringResource(R.string.favorites_empty_message), textAlign = TextAlign.Center)
        Button(onClick = onExploreClick, content = FavoritesContent.buttonContent)
    }
}

/** [ExploreSection] in the form that compiled callers use: with the composer, changed flags and defaults mask. */
@JvmName("ExploreSectionCall")
fun ExploreSection(onExploreClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
    val content: @Composable () -> Unit = { ExploreSection(onExploreClick, modifier) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}
