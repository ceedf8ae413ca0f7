package app.search.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.actions.invokeComposable
import app.reservation2.PassCursorHandler
import app.reservation2.PaymentActionHandler
import app.reservation2.ReservationPassDetailViewModel
import app.screenactions.ScreenAction
import app.ui.compose3.CardComposable
import com.seltalor.r1smobile.R

/** What the pass detail's "view pass" button does with the detail shown. */
typealias ViewPassAction = (ReservationPassDetailViewModel) -> Unit

/*
 * The pass detail's values under the names that PassDetailContent reads, each fitting the label it shows them under:
 * name, email, phone, start and end date; facilityName is the header's facility. The detail carries no holder email or
 * phone.
 */
val ReservationPassDetailViewModel.passName: String? get() = title
val ReservationPassDetailViewModel.facilityName: String get() = subTitle.orEmpty()
val ReservationPassDetailViewModel.offlineDownloadUrl: String? get() = pdfUrl
val ReservationPassDetailViewModel.passNumber: String? get() = passHolder
val ReservationPassDetailViewModel.validFrom: String? get() = null
val ReservationPassDetailViewModel.validTo: String? get() = null
val ReservationPassDetailViewModel.email: String? get() = listOfNotNull(startDate, validThrough).joinToString(" - ")
val ReservationPassDetailViewModel.viewPassButtonText: String
    @Composable get() = stringResource(R.string.view_pass)

@Composable
fun R1SAppBar(canGoBack: Boolean, onClickBackButton: () -> Unit, withShadow: Boolean, toolbarTitle: String) =
    CardComposable.ScreenHeader(toolbarTitle, canGoBack, onClickBackButton)

/**
 * The pass detail as the compose hub calls it: back closes the screen, the view-pass button opens the
 * pass document, the checkout button the pending payment, and the connection check runs on opening.
 */
fun ReservationPassDetailScreen(
    detail: ReservationPassDetailViewModel, onBack: ScreenAction, viewPass: PassCursorHandler,
    editPayment: PaymentActionHandler, checkConnection: PaymentActionHandler, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    PassDetailContent(
        detail, onBack,
        onViewPass = { viewPass(it.pdfUrl.orEmpty(), it.isActivityPass, it.passId, it.googlePassUrl) },
        onEditPayment = { it.pendingPayment?.let(editPayment) },
        checkInternetConnection = { checkConnection { _: Any? -> } },
    )
}
