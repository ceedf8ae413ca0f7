/*
 * Shows the profile home content inside a shaped surface, wired to a ProfileViewModel's state, an
 * activity-result launcher and a login check that runs on resume. Also defines an extension that
 * runs a ResultResolver against a new builder and hands back the holder linked to it.
 */
package app.ui2

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.actions2.ShapedSurface
import app.navigation2.ReservationResultCallback
import app.profile2.HomeScreenContent
import app.profile2.LoginStateAction
import app.profile2.ProfileViewModel
import app.profile2.collectActions
import app.profile2.onEvent
import app.theme.LocalIconResources
import app.theme.LocalR1SColors
import app.theme.defaultIconResources
import app.ui.compose3.CardComposable
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import futures.ResultBuilder
import futures.ResultHolder
import futures.ResultResolver
import futures.ResultSink

object ScreenHelpers {
    @Composable
    fun ContentScreen(
        modifier: Modifier,
        viewModel: ProfileViewModel = viewModel()
    ) {
        val context = LocalContext.current
        // Collecting the flow as state makes the screen recompose whenever uiStateFlow emits.
        val state by viewModel.uiStateFlow.collectAsState()
        // The launcher is remembered across recompositions, and each result is passed to a
        // ReservationResultCallback built with the current context.
        val resultLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { ReservationResultCallback(context, 1)(it) }
        )

        // The login check runs again on every resume, not only the first time.
        OnLifecycleEvent(Lifecycle.Event.ON_RESUME, null) {
            viewModel.onEvent(LoginStateAction.CheckLoginFromStart)
        }

        // With the Unit key, collection starts once when the screen enters composition and is
        // cancelled when it leaves.
        LaunchedEffect(Unit) {
            viewModel.collectActions(resultLauncher, context)
        }

        val logoRes = if (isDarkSystemEnabled()) R.drawable.logo1dark else R.drawable.logo1
        // Uses the default icon set when no icon resources are provided locally.
        val iconResources = LocalIconResources.current ?: defaultIconResources()
        ShapedSurface(
            modifier = modifier.fillMaxWidth(1f).height(CardComposable.form),
            color = LocalR1SColors.current.textColor,
            elevation = 0
        ) {
            HomeScreenContent(iconResources, context, logoRes, viewModel, state)
        }
    }
}

/**
 * Creates a holder, lets the resolver attach to its builder and records a failure of the resolver on the holder.
 */
fun <T> ResultResolver<T>.runWithResult(): ResultHolder<T> {
    val builder = ResultBuilder<T>()
    builder.sink = ResultSink<T>()
    val holder = ResultHolder(builder)
    // The builder and the holder refer to each other, so the resolver can reach the holder through
    // the builder.
    builder.holder = holder
    // This stays the resolver's class unless attach returns a non-null result.
    builder.resultValue = this.javaClass
    try {
        val result = attach(builder)
        if (result != null) {
            builder.resultValue = result
        }
    } catch (e: Exception) {
        // A failure in attach is recorded on the holder's future instead of being thrown, and the
        // holder is returned either way.
        holder.future.setError(e)
    }
    return holder
}
