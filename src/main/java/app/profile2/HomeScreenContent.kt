package app.profile2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.ComposeContentLambda
import app.theme.Dimens
import app.flow.SwitchingCollector

/**
 * uiState holds Dimens, which supplies the row padding; logoResId and the click target come from
 * the caller.
 */
internal class HomeScreenContent(
    val uiState: Dimens,
    val context: Context,
    val logoResId: Int,
    val viewModel: ProfileViewModel,
    actions: State<*>
) : Function2<Any?, Any?, Unit> {
    val actions: State<*> = actions

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        // When p2 masked with 0xb equals 2 and the composer is skipping, nothing below is emitted.
        if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A row spanning the width: a box holding the logo, followed by the profile button.
            // Only the start and end padding come from the dimensions.
            val dimens = this.uiState
            val content: @Composable () -> Unit = {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(start = dimens.defaultMargin, end = dimens.defaultMargin),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box {
                        Image(painterResource(logoResId), "Logo", Modifier.size(40.dp))
                    }
                    IconButton(onClick = { LoginStateAction(viewModel, 1).invoke() }) {
                        ComposeContentLambda(22, context, actions).invoke(androidx.compose.runtime.currentComposer, 0)
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit)(composer, 0)
        }
    }
}

/** The profile header as a composable call: [state] is the collected toolbar state of [viewModel]. */
@Composable
internal fun HomeScreenContent(iconResources: Dimens, context: Context, logoRes: Int, viewModel: ProfileViewModel, state: HomeToolbarState) =
    HomeScreenContent(iconResources, context, logoRes, viewModel, rememberUpdatedState(state)).invoke(currentComposer, 0)

/** [LoginStateAction.CheckLoginFromStart] refreshes the toolbar for the login state. */
fun ProfileViewModel.onEvent(event: Any?) {
    if (event == LoginStateAction.CheckLoginFromStart) LoginStateAction(this, 0).invoke()
}

/** Opens the account screen through [launcher], or the login screen, for each profile-button event. */
suspend fun ProfileViewModel.collectActions(launcher: ActivityResultLauncher<Intent>, context: Context) =
    eventFlow.collect(SwitchingCollector(15, launcher, context))
