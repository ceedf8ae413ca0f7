/*
 * Shows one favorites group as a list. It asks its view model to load the group, then renders a
 * header with Back and Close, a spinner while loading, the counts of available and unavailable map
 * points, and one tappable row per place.
 */
package app.favorites.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.search.ui2.IntentFactory

/**
 * The favorites group [groupId] ([title]) on the route favorite_group_map: its places by availability; a tap opens
 * the place. [filter] is the group list's filter text, kept for the way back.
 */
@Composable
fun FavoriteGroupMapContent(
    groupId: String,
    title: String,
    filter: String,
    onBack: () -> Unit,
    onViewMap: () -> Unit,
    onClose: () -> Unit,
    onViewCart: (Boolean) -> Unit,
    modifier: Modifier?,
) {
    // viewModel() ties the instance to the nearest ViewModelStoreOwner, so the loaded state
    // survives recomposition.
    val viewModel: FavoriteGroupMapViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on groupId, so it runs on first composition and again only when groupId changes. load
    // itself also skips a group that has already loaded.
    LaunchedEffect(groupId) { viewModel.load(groupId, title) }
    Column(modifier ?: Modifier) {
        Row {
            TextButton(onClick = onBack) { Text("Back") }
            Text(title, style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(8.dp))
            TextButton(onClick = onClose) { Text("Close") }
        }
        if (state.isLoading) CircularProgressIndicator()
        // The counts include only places with usable coordinates, so they can add up to fewer than
        // the rows listed below.
        Text("${state.availableFeatures.size} available, ${state.unavailableFeatures.size} unavailable", Modifier.padding(8.dp))
        LazyColumn {
            // Each row joins the name and the parent name with " - ", skipping nulls. A tap starts
            // the intent that IntentFactory builds for the place, and does nothing if it returns
            // null.
            items(state.results) { result ->
                Text(
                    listOfNotNull(result.name, result.parentName).joinToString(" - "),
                    Modifier.fillMaxWidth().clickable { IntentFactory.createIntent(context, result)?.let { context.startActivity(it) } }.padding(12.dp),
                )
            }
        }
    }
}
