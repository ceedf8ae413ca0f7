/*
 * Holds the home tab's two composable lambdas, header and content, as values of one object. The
 * header puts ContentScreen above a title and a search card. The title text is the result of
 * ActivityLauncher kind 0 cast to String, and tapping the card runs kind 3. Content reads
 * HomeViewModel's state and shows status texts and links based on its flags. Every link is a
 * QuickLink card. Each tap builds a new ActivityLauncher with the composition's context, except
 * the passes link, which starts PassLandingActivity directly.
 */
package homeui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.coroutines3.HomeViewModel
import app.launch.ActivityLauncher
import app.ui2.ScreenHelpers
import com.seltalor.r1smobile.R
import android.content.Intent
import com.seltalor.r1smobile.activities.pass.PassLandingActivity

/** The home tab: a header with the search entry, and the quick links with the state banners below it. */
object HomeComposables {
    val header: @Composable () -> Unit = {
        val context = LocalContext.current
        Column {
            ScreenHelpers.ContentScreen(Modifier)
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                // Kind 0's result is cast to String and used as the title.
                Text(ActivityLauncher(context, 0).invoke() as String, style = MaterialTheme.typography.headlineSmall)
                Card(Modifier.fillMaxWidth().padding(top = 8.dp).clickable { ActivityLauncher(context, 3).invoke() }) {
                    Text(stringResource(R.string.home_search_hint), Modifier.padding(16.dp))
                }
            }
        }
    }

    /**
     * viewModel() returns the HomeViewModel of the nearest ViewModelStoreOwner, so recompositions
     * reuse one instance. collectAsState recomposes this lambda on each new state.
     */
    val content: @Composable () -> Unit = {
        val context = LocalContext.current
        val viewModel: HomeViewModel = viewModel()
        val state by viewModel.state.collectAsState()
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The offline text stays hidden while isCheckingConnection is true, even if
            // hasInternetConnection is still false.
            if (!state.isCheckingConnection && !state.hasInternetConnection) Text(stringResource(R.string.home_no_connection))
            if (state.showPendingBanner) Text(stringResource(R.string.home_pending_payment))
            // Reservations and lotteries are always listed. The tree-permit and pass links appear
            // only when showChristmasTree or showTalvaNex is set.
            QuickLink(stringResource(R.string.home_link_reservations)) { ActivityLauncher(context, 2).invoke() }
            QuickLink(stringResource(R.string.home_link_lotteries)) { ActivityLauncher(context, 4).invoke() }
            if (state.showChristmasTree) QuickLink(stringResource(R.string.home_link_tree_permits)) { ActivityLauncher(context, 5).invoke() }
            if (state.showTalvaNex) QuickLink(stringResource(R.string.home_link_passes)) { context.startActivity(Intent(context, PassLandingActivity::class.java)) }
        }
    }

    @Composable
    private fun QuickLink(title: String, onClick: () -> Unit) {
        // The click is on the card's own modifier, so the whole card is the tap target.
        Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            Text(title, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
        }
    }
}
