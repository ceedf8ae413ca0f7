/*
 * Shows a horizontal row of campground cards in Jetpack Compose, driven by a SearchViewModel,
 * along with the card, placeholder and action-card pieces it is built from. CampgroundsScreen
 * collects uiStateFlow and asks the view model for location once. It then picks one of three
 * branches: a message for SearchEmpty, a LazyRow of CampgroundItem cards for ScreenActionLambda,
 * or a failure box with a retry button for any other state. A "view all" link is always drawn
 * below that branch and opens SearchSuggestComposeActivity. The private helpers at the bottom read
 * colours and dimensions from AppTheme and build the rounded shapes that every card here shares.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.seltalor.r1smobile.utilities.preferences.CreditCardPreference
import android.content.Intent
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import app.campground.ui.CampgroundCardUiModel
import app.theme.AppTheme
import app.wallet.WalletCard
import app.zentenix.state.CampingDatesNavigation as ScreenActionLambda
import app.zentenix.state.CardItem as SearchEmpty
import app.zentenix.state.SearchViewModel
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.R

object CampgroundComposables {
    /**
     * Draws a fixed 220 by 280 dp card showing only the campground's title. The border uses the
     * same spacingTinyX corner radius as the card shape, so the outline follows the rounded
     * corners, and the whole card takes the click.
     */
    @Composable
    @JvmStatic
    fun CampgroundItem(campground:CampgroundCardUiModel, onClick:()->Unit){
        val textColor = based().text01
        Card(
            modifier = Modifier
                .size(220.dp, 280.dp)
                .border(1.dp, based().border, shape(res.spacingTinyX))
                .clickable(onClick = onClick),
            shape = shape(res.spacingTinyX),
            colors = CardDefaults.cardColors(based().white),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ){
            Column(modifier = Modifier.padding(res.spacingTinyX)) {
                Text(text = campground.name, color = textColor)
            }
        }
    }

    /**
     * Uses the same size, border and colours as CampgroundItem but has no click handler and no
     * content, so it takes up exactly one card's space in a row.
     */
    @Composable
    @JvmStatic
    fun CampgroundPlaceholder(
    ) {
        Card(
            modifier = Modifier
                .size(220.dp, 280.dp)
                .border(1.dp, based().border, shape(res.spacingTinyX)),
            shape = shape(res.spacingTinyX),
            colors = CardDefaults.cardColors(based().white),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
        ) {
            Spacer(
                modifier = Modifier.fillMaxWidth()

            )
        }
    }

    @Composable
    @JvmStatic
    fun CampgroundsScreen(
        viewModel: SearchViewModel
    ) {
        // The context serves two purposes: the location request, and the Activity cast used to
        // launch the search screen.
        val context = LocalContext.current
        val uiState by viewModel.uiStateFlow.collectAsState()

        // The Unit key runs this once each time the screen enters composition, not on every
        // recomposition caused by new uiState values.
        LaunchedEffect(Unit) {
            viewModel.onLocationReceived(context)
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SearchEmpty is checked first and ScreenActionLambda second, so every other state
            // falls through to the failure box.
            when (uiState) {
                is SearchEmpty -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .padding(horizontal = res.spacingMedium),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "No campgrounds found",
                            color = based().text03,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
                is ScreenActionLambda -> {
                    val activity = context as? Activity
                    // The explicit cast is needed because uiState is a delegated property, and
                    // Kotlin does not smart-cast delegated properties even inside a matching
                    // is-branch.
                    val success = uiState as ScreenActionLambda
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = res.spacingMini),
                        contentPadding = PaddingValues(horizontal = res.spacingMedium),
                        horizontalArrangement = Arrangement.spacedBy(res.spacingSmall)
                    ) {
                        // No key is given, so items are identified by position and reordering the
                        // list recomposes by index.
                        items(success.items) { campground ->
                            CampgroundItem(campground = campground, onClick = {
                            })
                        }
                    }
                }
                else -> {
                    // An error, or any state not matched above, shows the failure message with a
                    // retry action.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .padding(horizontal = res.spacingMedium),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "Failed to load campgrounds",
                                color = based().text03,
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Spacer(modifier = Modifier.height(res.spacingMini))
                            // The button only calls retry(). Any new result comes back through
                            // uiStateFlow, which recomposes this when block.
                            Button(onClick = { viewModel.retry() }) {
                                Text("Retry")
                            }
                        }
                    }
                }
            }
            // If the composition's context is not an Activity, activity is null and tapping the
            // link does nothing.
            val activity = context as? Activity
            Text(
                text = stringResource(R.string.view_all_campgrounds),
                modifier = Modifier
                    .padding(horizontal = res.spacingMedium, vertical = res.spacingMini)
                    .clickable { activity?.actions() },
                color = based().camping,
                fontSize = 14.sp
            )
        }
    }

    /**
     * Puts a single placeholder card in a LazyRow with the same padding and spacing as the result
     * row, so the two line up.
     */
    @Composable
    @JvmStatic
    fun ListSpacer(){
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = res.spacingMini),
            contentPadding = PaddingValues(horizontal = res.spacingMedium),
            horizontalArrangement = Arrangement.spacedBy(res.spacingSmall)
        ) {
            item { CampgroundPlaceholder() }
        }
    }

    /**
     * A null text is shown as an empty string. No colours or border are set, so the card uses
     * Material's default card colours with a higher elevation of 6 dp.
     */
    @Composable
    @JvmStatic
    fun ActionButton(text:String?, onClick:()->Unit){
        Card(
            modifier = Modifier
                .size(220.dp, 280.dp)
                .clickable(onClick = onClick),
            shape = shape(res.spacingTinyX),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
        ){
            Text(text.orEmpty())
        }
    }

    /**
     * Wraps each entry from getWalletCards in a WalletCard and collects them in order into a new
     * java.util.ArrayList. Because of JvmStatic, Java callers can invoke this as a static method
     * that takes the preference as its first argument.
     */
    @JvmStatic
    fun CreditCardPreference.toWalletCardItems(): java.util.ArrayList<WalletCard> {
        return walletCards
            .mapTo(java.util.ArrayList()) { WalletCard(card = it) }
    }
}

/**
 * This must be called during composition because it reads AppTheme.colors.
 */
@Composable
private fun based() = AppTheme.colors

/**
 * The getter is marked Composable, so reading res outside composition does not compile.
 */
private val res @Composable get() = AppTheme.dimens

private fun shape(radius: Dp) = RoundedCornerShape(radius)

private val CreditCardPreference.walletCards get() = getWalletCards()

/** Opens the campground search. */
private fun Activity.actions() = startActivity(Intent(this, SearchSuggestComposeActivity::class.java))

private val CampgroundCardUiModel.name get() = title
