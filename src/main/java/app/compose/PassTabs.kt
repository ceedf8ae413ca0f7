package app.compose

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.seltalor.r1smobile.R

/** The two tabs of the pass landing screen; a tap hands the tab's ordinal to [onSelectTab]. */
@Composable
fun PassTabs(uiState: PassLandingNewUiState, onSelectTab: (Int) -> Unit) {
    SearchEvent.entries.forEach { tab ->
        Tab(
            selected = uiState.selectedTab == tab,
            onClick = { onSelectTab(tab.ordinal) },
            text = {
                Text(stringResource(if (tab == SearchEvent.BELBENOR) R.string.pass_list_header_interagency else R.string.pass_list_header_site))
            },
        )
    }
}
