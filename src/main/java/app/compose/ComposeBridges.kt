package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.invokeComposable
import app.search.ui2.TextWidgets

/** The pass info card called from the hand-written list content. */
fun PassInfoCard(isExpanded: Boolean, onReadMoreToggle: () -> Unit, onOpenWhichPass: () -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { PassInfoCard(isExpanded, onReadMoreToggle, onOpenWhichPass) }

/** The HTML text view called from the hand-written card content. */
internal fun TextWidgets.htmlView(modifier: Modifier, html: String, useMonospace: Boolean, textSize: Float, composer: Composer, sizeId: Int, rectId: Int) =
    invokeComposable(composer) { htmlView(modifier, html, useMonospace, textSize) }

/** The pass card called from the hand-written action lambda. */
fun PassCard(item: BelbenorPassItemUi, onClick: DeferredCallback, onSecondaryClick: DeferredCallback, composer: Composer, changed: Int) =
    invokeComposable(composer) { PassCard(item, onClick, onSecondaryClick) }

internal fun app.ui2.MapGesturesUtil.gesturesRoute(navActions: () -> Unit, navHandler: () -> Unit, viewModel: app.password.PasswordViewModel, composer: Composer, changed: Int) =
    invokeComposable(composer) { gesturesRoute(navActions, navHandler, viewModel) }

internal fun app.search.ui2.PermitComposables.showPermitCard(permit: app.lorrovio.landing.LorroVioCardUiModel, onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { showPermitCard(permit, onClick, modifier) }

internal fun app.ui2.CampsiteSearchUtils.showSearch(query: String, onSuccess: () -> Unit, viewModel: app.passwordreset.PasswordResetViewModel, composer: Composer, changed: Int) =
    invokeComposable(composer) { showSearch(query, onSuccess, viewModel) }

internal fun app.ui2.EventFormScreen.EventScreen(
    viewModel: app.reservation3.VenueReservationViewModel, navigationArgs: app.reservation3.VenueBookArgsProvider,
    selectionArgs: app.reservation3.VenueBookArgsProvider, composer: Composer, changed: Int,
) = invokeComposable(composer) { EventScreen(viewModel, navigationArgs, selectionArgs) }

internal fun app.lottery.ui.LotteryScreens.LotteryDetailCard(lottery: com.seltalor.r1smobile.model.Lottery, onLotteryClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { LotteryDetailCard(lottery, onLotteryClick, modifier) }

internal fun app.lottery.ui.LotteryScreens.LabelValueRow(label: String, value: String, colors: app.theme.R1SColors, composer: Composer, changed: Int) =
    invokeComposable(composer) { LabelValueRow(label, value, colors) }

/** The pass landing screen called from the hand-written screen content. */
fun PassDetailsScreen(
    uiState: PassLandingNewUiState, onBack: () -> Unit, onSelectTab: (Int) -> Unit, onReadMoreToggle: () -> Unit,
    onPassLearnMore: (BelbenorPassItemUi) -> Unit, onPassAddToCart: (BelbenorPassItemUi) -> Unit, onOpenWhichPass: () -> Unit,
    onOpenTalvaNex: () -> Unit, onCollapsedStateChanged: (Float) -> Unit, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    PassDetailsScreen(uiState, onBack, onSelectTab, onReadMoreToggle, onPassLearnMore, onPassAddToCart, onOpenWhichPass, onOpenTalvaNex, onCollapsedStateChanged)
}

/** Coil's image with a packed changed mask, from the hand-written screen content. */
fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier, composer: Composer, changed: Int) =
    invokeComposable(composer) { coil.compose.AsyncImage(model, contentDescription, modifier) }

/** Material's text with all its arguments and masks, from the hand-written screen content. */
fun Text(
    text: String, modifier: Modifier?, color: Any?, fontSize: Any?, fontStyle: Any?, fontWeight: Any?, letterSpacing: Any?,
    decoration: Any?, align: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    style: Any?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = app.actions2.Text.draw(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, decoration, align, lineHeight,
    overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, default)

/** Material's icon (a painter or a vector) with its masks, from the hand-written screen content. */
fun Icon(icon: Any, contentDescription: String?, modifier: Modifier, tint: androidx.compose.ui.graphics.Color, composer: Composer, changed: Int, default: Int) =
    invokeComposable(composer) {
        when (icon) {
            is androidx.compose.ui.graphics.vector.ImageVector -> androidx.compose.material3.Icon(icon, contentDescription, modifier, tint)
            else -> androidx.compose.material3.Icon(icon as androidx.compose.ui.graphics.painter.Painter, contentDescription, modifier, tint)
        }
    }

/** Material's tab with its label as a composable lambda instance, from the hand-written screen content. */
@Suppress("UNCHECKED_CAST")
fun Tab(
    selected: Boolean, onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, text: Any?, selectedContentColor: Long,
    unselectedContentColor: Long, interactionSource: Any?, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.Tab(
        selected = selected, onClick = { onClick() }, modifier = modifier ?: Modifier,
        text = text as (@androidx.compose.runtime.Composable () -> Unit)?,
    )
}

internal fun app.callbacks3.ItemComponents.renderLabel(imageUrl: String, onValueChange: (Any?) -> Unit, onDone: (Any?) -> Unit, composer: Composer, changed: Int) =
    invokeComposable(composer) { renderLabel(imageUrl, onValueChange, onDone) }

/** rememberComposableLambda with the composer passed in, from the hand-written screen content. */
fun rememberComposableLambda(key: Int, tracked: Boolean, block: Any, composer: Composer): androidx.compose.runtime.internal.ComposableLambda =
    composable.ComposableLambdas.rememberLambda(key, block, composer)

/** Material's text button (defaults but the click and the content), from the hand-written screen content. */
@Suppress("UNCHECKED_CAST")
fun TextButton(
    onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: androidx.compose.ui.graphics.Shape?,
    colors: androidx.compose.material3.ButtonColors?, elevation: Any?, border: Any?, content: Any,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.TextButton(
        onClick = { onClick() }, modifier = modifier ?: Modifier,
        content = content as @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
    )
}

/** Material's icon button (defaults but the click and the content), from the hand-written screen content. */
@Suppress("UNCHECKED_CAST")
fun IconButton(
    onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, colors: Any?, interactionSource: Any?, content: Any,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) {
    androidx.compose.material3.IconButton(
        onClick = { onClick() }, modifier = modifier ?: Modifier,
        content = content as @androidx.compose.runtime.Composable () -> Unit,
    )
}

/** The LorroVio detail screen called from the hand-written screen content. */
fun LorroVioDetailsScreen(
    title: String, viewModel: app.norrovan.PermitDetailViewModel, actionsA: app.norrovan.PermitDetailsActions,
    menuA: app.norrovan.PermitDetailsMenuActions, menuB: app.norrovan.PermitDetailsMenuActions, actionsB: app.norrovan.PermitDetailsActions,
    actionsC: app.norrovan.PermitDetailsActions, galleryAction: app.common.BoundAction, menuC: app.norrovan.PermitDetailsMenuActions,
    linkLambda: app.norrovan.PermitDetailsLinkLambda, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    app.search.ui2.LorroVioDetailsScreen(title, viewModel, actionsA, menuA, menuB, actionsB, actionsC, galleryAction, menuC, linkLambda)
}

/** The calendar picker of the hand-written action lambda: cancel and apply run the activity's actions. */
internal fun app.ui2.DatePickerScreens.ViewModelHost(viewModel: calendar.DatePickerViewModel, onCancel: calendar.PickerAction, onApply: calendar.PickerAction, composer: Composer, changed: Int) =
    invokeComposable(composer) { calendar.CalendarPickerScreen.render(viewModel, { onCancel() }, { onApply() }) }

/**
 * The availability alerts screen called from the hand-written screen content: the activity's alerts
 * (its view model), with delete; a delete's outcome is shown as a success or an error toast.
 */
fun AvailNotificationsAlertsScreen(
    state: app.availability.alerts.AlertsUiState, onBack: () -> Unit, onAbout: () -> Unit, onAlertClick: (Any?) -> Unit,
    showToast: (Any, Any) -> Unit, modifier: Modifier?, composer: Composer, changed: Int,
) = invokeComposable(composer) {
    app.ui2.NotificationDetailScreen.showNotificationDetail(
        androidx.lifecycle.viewmodel.compose.viewModel(), onBack, onAbout, onAlertClick,
        { message, deleted -> showToast(message, if (deleted) booking.list.ToastType.SUCCESS else booking.list.ToastType.ERROR) },
        modifier ?: Modifier,
    )
}

/** The legal card with its lowered arguments, from the hand-written screen content. */
operator fun app.ui.compose3.CardComposable.invoke(
    modifier: Modifier?, title: String, enabled: Boolean, onClick: () -> Unit, selected: Boolean, icon: Any?,
    composer: Composer, changed: Int, default: Int,
) = invokeComposable(composer) { this(title, onClick) }

/** The HTML page of the hand-written Java content. */
object HtmlContent {
    @JvmStatic
    fun WebPage(html: String, maxLines: Int, modifier: Modifier, composer: Composer, changed: Int) =
        invokeComposable(composer) { app.compose.WebPage(html, maxLines, modifier) }
}
