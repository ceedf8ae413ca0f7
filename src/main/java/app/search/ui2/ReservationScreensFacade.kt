package app.search.ui2

import androidx.compose.runtime.Composer
import app.actions.invokeComposable
import app.coroutines2.ViewTicketViewModel

/** The reservation screens of this package under the facade name hand-lowered callers use. */
object ReservationScreens {
    /** [ResultsScreen] drawn into [composer]; [onBack] closes it. */
    fun ResultsScreen(id: String, viewModel: ViewTicketViewModel, onBack: () -> Any?, composer: Composer, changed: Int) =
        invokeComposable(composer) { app.search.ui2.ResultsScreen(id, viewModel) { onBack() } }
}
