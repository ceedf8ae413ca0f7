/*
 * Shows and manages a user's saved payment cards with Compose. paymentMethodsScreen collects the
 * view model's uiState and its one-off events, and keeps three pieces of local dialog state: the
 * card waiting for delete confirmation, the "Card deleted" notice and an error message. It passes
 * the state to paymentMethodsContent, which shows a spinner, a wallet-locked prompt, an empty
 * placeholder or a pull-to-refresh list of swipeable card rows. Deleting a card takes three steps:
 * a tap or swipe on a row stores the card, the confirmation dialog calls deleteCard, and a later
 * CardDeleted event opens the notice. PaymentMethodsScreen wraps the whole screen with Skip and
 * Continue buttons.
 */
package app.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.components.AppTopBar
import app.components.DismissBackground
import app.search.ui2.AppTheme
import app.theme.LocalDialogColors
import payment.PaymentCardItem
import payment.PaymentEvent
import payment.PaymentManagementUiState
import payment.PaymentManagementViewModel
import com.seltalor.r1smobile.R

/**
 * Delete-confirmation dialog: callback is run only by the Delete button, while onClick is run both
 * by Cancel and by dismissing outside the dialog.
 */
@Composable
fun showPaymentDetails(callback: () -> Unit, onClick: () -> Unit) {
    AlertDialog(
        onDismissRequest = onClick,
        confirmButton = {
            TextButton(onClick = callback) {
                Text("Delete")
            }
        },
        dismissButton = {
            TextButton(onClick = onClick) {
                Text("Cancel")
            }
        },
        title = { Text("Delete card") },
        text = { Text("Do you want to delete this card?") },
        containerColor = LocalDialogColors.current.surface
    )
}

/**
 * Plain acknowledgement dialog with a "Card deleted" title; the OK button and an outside dismissal
 * both call onDismiss, so the caller clears its flag either way.
 */
@Composable
fun showLoadingIndicator(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = { Text("Card deleted") },
        containerColor = LocalDialogColors.current.surface
    )
}

/**
 * Full-screen placeholder used when the wallet is unlocked and loaded but holds no cards; its add
 * button sits at the bottom and calls onAdd.
 */
@Composable
fun showEmptyState(onAdd: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface)
    ) {
        // weight(1f) gives the message area all the height left after the divider and the button
        // box, which keeps the button pinned to the bottom edge.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(R.drawable.img_no_saved_cards),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(Modifier.height(AppTheme.dimens.spacingLarge))
                Text(
                    text = stringResource(R.string.no_saved_cards_title),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium)
                )
                Spacer(Modifier.height(AppTheme.dimens.spacingMedium))
                Text(
                    text = stringResource(R.string.no_saved_cards_message),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
                )
            }
        }
        HorizontalDivider(color = AppTheme.colors.divider)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
                .padding(AppTheme.dimens.spacingMedium)
        ) {
            PrimaryButton(text = stringResource(R.string.no_saved_cards_add_button), onClick = onAdd)
        }
    }
}

/**
 * Error dialog showing the given message; the OK button and dismissal both call onDismiss so the
 * caller can reset its message to null.
 */
@Composable
fun showErrorMessage(message: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("OK")
            }
        },
        title = { Text("Error") },
        text = { Text(message) },
        containerColor = LocalDialogColors.current.surface
    )
}

/**
 * ============================================================================
 * Common Components
 * ============================================================================
 */
@Composable
fun paymentCardItem(item: PaymentCardItem, onClick: () -> Unit) {
    // Builds a two-line label: the name on the first line, then the masked number and a space. An
    // expired card adds "Expired: " plus the expiry in red, and a card that is not expired adds
    // "Expires: " plus the expiry. When the expiry is an empty string and the card is not expired,
    // nothing follows the trailing space.
    val expiry = item.expiryDate
    val text = buildAnnotatedString {
        append(item.name)
        append("\n")
        append(item.maskedNumber)
        append(" ")
        if (item.isExpired) {
            withStyle(SpanStyle(color = Color.Red)) {
                append("Expired: " + expiry)
            }
        } else if (expiry.length > 0) {
            append("Expires: " + expiry)
        }
    }
    // The click handler covers the whole row and its divider, and the delete icon has no handler
    // of its own, so a tap anywhere on the row calls onClick.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
                .padding(horizontal = AppTheme.dimens.spacingMedium, vertical = AppTheme.dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_saved_card),
                contentDescription = "Credit Card",
                modifier = Modifier.size(40.dp),
                tint = AppTheme.colors.textSecondary
            )
            Spacer(Modifier.width(AppTheme.dimens.spacingMedium))
            // weight(1f) lets the label take the width between the two icons, which keeps the
            // delete icon at the end of the row.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)
            )
            Icon(
                painter = painterResource(R.drawable.ic_delete_item),
                contentDescription = "Delete",
                modifier = Modifier.size(AppTheme.dimens.iconSize),
                tint = AppTheme.colors.textSecondary
            )
        }
        HorizontalDivider(color = AppTheme.colors.divider)
    }
}

/**
 * ============================================================================
 * Payment Method Screen
 * ============================================================================
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun paymentMethodsContent(
    state: PaymentManagementUiState,
    onClose: () -> Unit,
    onRefresh: () -> Unit,
    onAdd: () -> Unit,
    onDelete: (PaymentCardItem) -> Unit,
    onSelect: () -> Unit
) {
    // Created before the branches so the same state object is remembered whatever branch shows; a
    // pull gesture calls onRefresh, and state.isRefreshing drives the indicator.
    val refreshState = rememberPullRefreshState(state.isRefreshing, onRefresh)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        AppTopBar(title = stringResource(R.string.payment_methods_title), showBackButton = true, onBackClick = onClose)

        // The checks run in order: loading comes first, then a locked wallet, then an empty card
        // list. The card list therefore shows only once loading has finished, the wallet is
        // unlocked and at least one card exists.
        if (state.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppTheme.colors.accent)
            }
        } else if (state.showSetup) {
            // isSetupPending is passed as showWarning, which adds a warning line to the prompt and
            // disables its unlock button; that button calls onSelect.
            emptyPaymentState(state.isSetupPending, onSelect)
        } else if (state.cards.isEmpty()) {
            showEmptyState(onAdd)
        } else {
            // weight(1f) leaves room below the list for the optional add-card bar.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .pullRefresh(refreshState)
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.background)
                ) {
                    // Each row is wrapped by cardTooltip, so both a tap and an end-to-start swipe
                    // call onDelete with that row's card.
                    items(state.cards) { card ->
                        cardTooltip(card) { onDelete(card) }
                    }
                }
                // Declared after the list inside the same Box, so it is drawn on top of the list
                // at the top centre.
                PullRefreshIndicator(
                    refreshing = state.isRefreshing,
                    state = refreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = AppTheme.colors.accent
                )
            }
            // The add bar appears only in the list branch, and only when canAddCard is true; the
            // empty placeholder has its own add button.
            if (state.canAddCard) {
                HorizontalDivider(color = AppTheme.colors.divider)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppTheme.colors.surface)
                        .padding(AppTheme.dimens.spacingMedium)
                ) {
                    PrimaryButton(text = stringResource(R.string.payment_add_card), onClick = onAdd)
                }
            }
        }
    }
}

@Composable
fun paymentMethodsScreen(
    onClose: () -> Unit,
    onAdd: () -> Unit,
    onSelect: () -> Unit,
    shouldRefresh: Boolean,
    onRefreshConsumed: () -> Unit,
    viewModel: PaymentManagementViewModel = viewModel()
) {
    // Collecting the StateFlow as Compose state recomposes this screen with each new uiState.
    val uiState by viewModel.uiState.collectAsState()
    // These states are held with remember, so they last only while this composable stays in
    // composition; they drive the three dialogs drawn below the content.
    val cardToDelete = remember { mutableStateOf<PaymentCardItem?>(null) }
    val showDeletedDialog = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }

    // Keyed on shouldRefresh, so the effect restarts only when the flag changes value. When it is
    // true, the effect refreshes once and then calls onRefreshConsumed so the caller can reset the
    // flag; a flag that stays true does not trigger another refresh.
    LaunchedEffect(shouldRefresh) {
        if (shouldRefresh) {
            viewModel.refresh()
            onRefreshConsumed()
        }
    }
    // One-off view model events are shown as dialogs
    LaunchedEffect(Unit) {
        // Started once for as long as the screen is composed. CardDeleted opens the notice and
        // Error stores its message; other event types are ignored.
        viewModel.events.collect { event ->
            when (event) {
                is PaymentEvent.CardDeleted -> showDeletedDialog.value = true
                is PaymentEvent.Error -> errorMessage.value = event.message
                else -> {}
            }
        }
    }

    // onDelete only records the chosen card; nothing is deleted until the confirmation dialog's
    // Delete button is pressed.
    paymentMethodsContent(
        state = uiState,
        onClose = onClose,
        onRefresh = { viewModel.refresh() },
        onAdd = onAdd,
        onDelete = { cardToDelete.value = it },
        onSelect = onSelect
    )

    // Copied into a local val so the null check smart-casts and the Delete lambda captures this
    // exact non-null card.
    val card = cardToDelete.value
    if (card != null) {
        // Delete asks the view model to delete the card and then closes the dialog. The "Card
        // deleted" notice comes later from the CardDeleted event, not from this lambda.
        showPaymentDetails(
            callback = {
                viewModel.deleteCard(card)
                cardToDelete.value = null
            },
            onClick = { cardToDelete.value = null }
        )
    }

    // Shown until its OK button or a dismissal sets the flag back to false.
    if (showDeletedDialog.value) {
        showLoadingIndicator(onDismiss = { showDeletedDialog.value = false })
    }

    // Copied locally for the same smart-cast reason as the card; clearing the message to null
    // hides the dialog.
    val message = errorMessage.value
    if (message != null) {
        showErrorMessage(message, onDismiss = { errorMessage.value = null })
    }
}

/**
 * Swipeable card row. confirmValueChange always returns false, so the row snaps back instead of
 * staying dismissed, and an end-to-start swipe only calls onClick. enableDismissFromStartToEnd =
 * false turns off the other swipe direction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun cardTooltip(item: PaymentCardItem, onClick: () -> Unit) {
    // Swiping from end to start asks for deletion instead of dismissing the row
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                onClick()
            }
            false
        }
    )
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { DismissBackground(dismissState) },
        enableDismissFromStartToEnd = false
    ) {
        // The same onClick is given to the row's tap handler, so tapping and swiping lead to the
        // same callback.
        paymentCardItem(item, onClick)
    }
}

/**
 * Wallet-locked prompt shown instead of the card list. When showWarning is true, an extra bold
 * warning line appears and the unlock button is disabled.
 */
@Composable
fun emptyPaymentState(
    showWarning: Boolean,
    onAdd: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface)
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.spacingLarge),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(
                    painter = painterResource(R.drawable.img_wallet_locked),
                    contentDescription = null,
                    modifier = Modifier
                        .width(79.dp)
                        .height(110.dp)
                )
                // Fixed spacing below the fixed-size 79 by 110 dp image, unlike the theme spacings
                // used elsewhere in this file.
                Spacer(Modifier.height(36.dp))
                Text(
                    text = stringResource(R.string.wallet_locked_title),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
                )
                Spacer(Modifier.height(AppTheme.dimens.spacingSmall))
                Text(
                    text = stringResource(R.string.wallet_locked_message),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Normal)
                )
                // The warning and its spacer are composed only while showWarning is true.
                if (showWarning) {
                    Spacer(Modifier.height(AppTheme.dimens.spacingMedium))
                    Text(
                        text = stringResource(R.string.wallet_unlocking_warning),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    )
                }
            }
        }
        HorizontalDivider(color = AppTheme.colors.divider)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .padding(AppTheme.dimens.spacingMedium)
        ) {
            // The button is enabled only when no warning is shown and calls onAdd;
            // paymentMethodsContent passes onSelect here.
            PrimaryButton(text = stringResource(R.string.unlock_wallet_button), onClick = onAdd, enabled = !showWarning)
        }
    }
}

/**
 * Casts the holder to SaveableStateHolder, which throws ClassCastException for any other type. It
 * then renders the item at index inside a SaveableStateProvider keyed by key, so values the item
 * saves are restored when the same key is composed again.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun contentHost(itemProvider: LazyLayoutItemProvider, saveableStateHolder: Any, index: Int, key: Any) {
    // Keeps the item's saveable state under its key
    (saveableStateHolder as SaveableStateHolder).SaveableStateProvider(key) {
        itemProvider.Item(index, key)
    }
}

/** The payment methods step of a flow: the cards list with Skip and Continue below it. */
@Composable
fun PaymentMethodsScreen(
    onBack: () -> Unit,
    onAddOtherPaymentMethods: () -> Unit,
    onContinue: () -> Unit,
    showCardAddedMessage: Boolean,
    onSkip: () -> Any?
) {
    // weight(1f) gives the inner screen all the height above the Skip and Continue row.
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.weight(1f)) {
            // The arguments are positional: onBack becomes onClose, onAddOtherPaymentMethods
            // becomes onAdd, onContinue becomes onSelect, and showCardAddedMessage becomes
            // shouldRefresh. Passing an empty onRefreshConsumed means the flag is never reset from
            // here, and the view model comes from the default viewModel().
            paymentMethodsScreen(onBack, onAddOtherPaymentMethods, onContinue, showCardAddedMessage, {})
        }
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // onSkip returns Any?, so it is wrapped in a lambda to fit the Unit-returning onClick;
            // its result is discarded.
            TextButton(onClick = { onSkip() }, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.payment_methods_skip))
            }
            // The same onContinue is also passed into the inner screen as onSelect, where it
            // reaches the wallet unlock button.
            TextButton(onClick = onContinue, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.action_continue))
            }
        }
    }
}

/**
 * Maps the expiry text used by paymentCardItem onto the card's expirationDate.
 */
private val PaymentCardItem.expiryDate get() = expirationDate

/**
 * The card's brand is shown as the first line of its row label.
 */
private val PaymentCardItem.name get() = brand

/** The wallet must be set up (unlocked) before its cards show. */
private val PaymentManagementUiState.showSetup get() = isWalletLocked

/**
 * A true value makes emptyPaymentState show its warning line and disable the unlock button.
 */
private val PaymentManagementUiState.isSetupPending get() = isAttemptLimitExceeded
