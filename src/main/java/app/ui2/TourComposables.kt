/*
 * Shows tours and wraps screens in the app scaffold with Jetpack Compose. ToursContent reads
 * SearchViewModel.uiState, asks the view model to load tours when it first appears, and shows one
 * of four states: a placeholder row, a row of TourListItem cards, an empty message or an error
 * message with Retry. Taps on a card go back to the view model together with the current context
 * and activity. The MiraVan overloads pass content to AppScaffold or MiraVanLayout. Each card
 * composable here reads spacing from LocalResources and falls back to defaultDimens.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseActivity
import app.campground.detail.CartTimerViewModel
import app.navigation4.AccountDetailsModel
import miravan.MiraVanUiModel
import miravan.MiraVanUiModel as Tour
import app.search.state.ErrorState
import app.search.state.SearchViewModel
import app.search.state.ToursEmpty
import app.search.state.ToursLoading
import app.search.state.ToursSuccess
import app.search.ui2.MiraVanLayout
import app.theme.LocalResources
import app.theme.ThemeProvider
import app.theme.defaultDimens
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.orNull

object TourComposables {
    @Composable
    @JvmStatic
    fun MiraVan(
        modifier: Modifier,
        miraVanUiModel: MiraVanUiModel,
        cartViewModel: CartTimerViewModel? = null,
        lambda: @Composable () -> Unit = {},
        showContent: Boolean = false,
        content: @Composable () -> Unit
    ) {
        // With no cartViewModel, the safe call makes guestToken null, and the same holds for
        // cartToken below; when it is present, collectAsState recomposes this layout each time a
        // token changes.
        val guestToken = cartViewModel?.guestToken?.collectAsState()
        val guestTokenValue = guestToken.orNull().value
        val cartToken = cartViewModel?.cartToken?.collectAsState()
        val cartTokenValue = cartToken.orNull().value
        MiraVanLayout(
            modifier, miraVanUiModel, guestTokenValue, cartTokenValue, lambda
        ) {
            // showContent defaults to false, so content is left out unless the caller asks for it;
            // the lambda argument is passed to MiraVanLayout either way.
            if (showContent) content()
        }
    }

    /** The screen scaffold: [content] above the bottom bar with the [screenFrom] tab chosen and the activity's cart. */
    @Composable
    fun MiraVan(screenFrom: AccountDetailsModel, content: @Composable () -> Unit) =
        AppScaffold(screenFrom, (LocalContext.current as? BaseActivity)?.navigator(), header = {}, content = content)

    /**
     * If showBottomBar is false, content is drawn with no scaffold, and navigator and selectedTab
     * are not used.
     */
    @Composable
    fun MiraVan(selectedTab: AccountDetailsModel, navigator: CartTimerViewModel?, showBottomBar: Boolean, content: @Composable () -> Unit) =
        if (showBottomBar) AppScaffold(selectedTab, navigator, header = {}, content = content) else content()

    /**
     * preFloatHeight goes to AppScaffold in the same position where the other overloads pass a
     * navigator.
     */
    @Composable
    fun MiraVan(screenTitle: AccountDetailsModel, preFloatHeight: CartTimerViewModel?, content: @Composable () -> Unit) =
        AppScaffold(screenTitle, preFloatHeight, header = {}, content = content)

    /** The set-password scaffold: the activity's set-password screen (its screen content 0), which leaves for home itself. */
    @Composable
    fun MiraVan(accountDetailsModel: AccountDetailsModel, pagerState: CartTimerViewModel?, navigationAction: () -> Unit) {
        // The context is passed to ScreenLambda as it is, without a cast to an activity.
        val activity = LocalContext.current
        AppScaffold(accountDetailsModel, pagerState, header = {}, content = { app.actions.ScreenLambda(activity, 0).invoke(androidx.compose.runtime.currentComposer, 0) })
    }

    @Composable
    @JvmStatic
    fun TourListItem(
        tour: Tour,
        onClick: () -> Unit
    ) {
        // defaultDimens gives fixed spacings when no LocalResources value is provided, so the card
        // still lays out.
        val resources = LocalResources.current ?: defaultDimens()
        val colors = ThemeProvider.typography
        val contentColor = colors.current.cardContent
        val border = colors.current.border
        val dimensions = resources.spacingTinyX
        // PlaceholderCard and ActionButton use the same 220 by 280 dp size, so the loading
        // placeholder fills the same slot a real card will.
        val width = 220
        val height = 280
        val modifier = Modifier.width(width.dp).height(height.dp)
        // The border and the card shape use the same corner radius, so the one dp outline follows
        // the rounded corners.
        Card(
            modifier = modifier
                .border(1.dp, border, RoundedCornerShape(dimensions))
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(dimensions),
            colors = CardDefaults.cardColors(containerColor = colors.current.cardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            Text(
                text = tour.title,
                modifier = Modifier.padding(resources.spacingMini),
                color = contentColor
            )
        }
    }

    @Composable
    @JvmStatic
    fun PlaceholderCard() {
        val resources = LocalResources.current ?: defaultDimens()
        val colors = ThemeProvider.typography
        val border = colors.current.border
        val dimensions = resources.spacingTinyX
        val width = 220
        val height = 280
        val modifier = Modifier.width(width.dp).height(height.dp)
        // This card has no click handler and uses placeholderBackground instead of cardBackground,
        // so it reads as an inactive slot.
        Card(
            modifier = modifier.border(1.dp, border, RoundedCornerShape(dimensions)),
            shape = RoundedCornerShape(dimensions),
            colors = CardDefaults.cardColors(containerColor = colors.current.placeholderBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            // The padded Box is empty, so the card shows only its background and border.
            Box(modifier = Modifier.padding(resources.spacingMini))
        }
    }

    @Composable
    @JvmStatic
    fun ToursContent(viewModel: SearchViewModel) {
        val context = LocalContext.current
        // The cast gives null when the context is not an Activity; loadTours and onTourItemClick
        // then get null, and the description link does nothing.
        val activity = context as? Activity
        val uiState = viewModel.uiState.collectAsState()
        // The Unit key runs the load once when ToursContent enters composition, not on each
        // recomposition; only the Retry button loads again.
        LaunchedEffect(Unit) {
            viewModel.loadTours(activity, context)
        }
        val resources = LocalResources.current ?: defaultDimens()
        val dimensions = resources.spacingMini
        val dimensions2 = resources.spacingLarge
        Column {
            val state = uiState.value
            // The description text after this when block sits outside it, so it is drawn under
            // every state.
            when (state) {
                is ToursLoading -> LoadingIndicator()
                is ToursSuccess -> LazyRow(
                    modifier = Modifier.fillMaxWidth().padding(vertical = dimensions),
                    contentPadding = PaddingValues(horizontal = dimensions2),
                    horizontalArrangement = Arrangement.spacedBy(resources.medium)
                ) {
                    // state.tours is cast to List<Tour>, and the items have no key, so list items
                    // are matched by position.
                    items(state.tours as List<Tour>) { tour ->
                        TourListItem(tour = tour, onClick = {
                            viewModel.onTourItemClick(tour, context, activity)
                        })
                    }
                }
                is ToursEmpty -> {
                    // The empty box and the error box share a height of 150 dp and the same
                    // horizontal padding, so switching between them does not move the content.
                    Box(
                        modifier = Modifier.fillMaxWidth().height(150.dp).padding(horizontal = dimensions2),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "No tours found",
                            color = ThemeProvider.typography.current.secondaryText,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                is ErrorState -> {
                    Box(
                        modifier = Modifier.fillMaxWidth().height(150.dp).padding(horizontal = dimensions2),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(
                                text = "Failed to load tours",
                                color = ThemeProvider.typography.current.secondaryText,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(modifier = Modifier.height(dimensions))
                            // Retry calls loadTours again with the same activity and context; the
                            // screen changes only when the view model sends a new uiState.
                            Button(onClick = { viewModel.loadTours(activity, context) }) {
                                Text("Retry")
                            }
                        }
                    }
                }
            }
            // Tapping the description finishes the hosting activity.
            Text(
                text = stringResource(R.string.tours_description),
                modifier = Modifier
                    .padding(horizontal = dimensions2, vertical = dimensions)
                    .clickable { activity?.finish() },
                color = ThemeProvider.typography.current.linkText,
                fontSize = 14.sp
            )
        }
    }

    @Composable
    @JvmStatic
    fun LoadingIndicator() {
        val resources = LocalResources.current ?: defaultDimens()
        // Padding and spacing match the success row, so the row keeps its position when the loaded
        // cards replace the placeholder.
        LazyRow(
            modifier = Modifier.fillMaxWidth().padding(vertical = resources.spacingMini),
            contentPadding = PaddingValues(horizontal = resources.spacingLarge),
            horizontalArrangement = Arrangement.spacedBy(resources.medium)
        ) {
            // Only one placeholder card is shown, however many tours may load.
            item { PlaceholderCard() }
        }
    }

    @Composable
    @JvmStatic
    fun ActionButton(
        text: String?,
        onClick: () -> Unit
    ) {
        val resources = LocalResources.current ?: defaultDimens()
        val dimensions = resources.spacingTinyX
        val width = 220
        val height = 280
        val modifier = Modifier.width(width.dp).height(height.dp)
        // Unlike the tour cards, this card has no border or theme colors, so it uses the Card
        // default colors; its elevation is 6 dp instead of 1 dp.
        Card(
            modifier = modifier.clickable(onClick = onClick),
            shape = RoundedCornerShape(dimensions),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
        ) {
            // A null text shows an empty label.
            Text(text = text.orEmpty())
        }
    }
}
