/*
 * Shows the favorite groups in a dialog whose whole body is a Compose tree. The fragment owns the
 * snapshot state that tree reads: the items list, five boolean flags handed to ItemsComposable,
 * and a private refresh counter. User actions leave as intents sent on the view model's
 * eventIntent from a composition-scoped coroutine, and two collectors started in onViewCreated
 * bring results back. refreshItems copies the view model's group list into items and bumps the
 * counter, which re-caps the list height and recomposes the sheet.
 */
package app.callbacks3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import app.dialogs.BaseDialogFragment
import app.theme.ThemeProvider
import app.groups.SelectableGroup
import coil.compose.AsyncImage
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.isDarkSystemEnabled
import com.seltalor.r1smobile.utilities.launchWhenCreated
import kotlinx.coroutines.launch

/**
 * Because onAction has a default, Kotlin also emits a no-argument constructor, and the fragment
 * manager uses that constructor when it recreates the dialog. A recreated instance therefore holds
 * the default onAction, which returns null.
 */
class ResultsFragment constructor(
    val onAction: (Boolean) -> Any? = { null },
) : BaseDialogFragment() {

    // A SnapshotStateList, so clears and additions made in refreshItems recompose whatever reads
    // it. The property is never reassigned, so the instance given to ItemsComposable and
    // ContentLambda is always the one refreshItems fills.
    val items: SnapshotStateList<SelectableGroup> = SnapshotStateList()
    // The flags go to ItemsComposable as MutableState objects rather than values, so that
    // composable can both read and write them. Each flag starts false, and isSelected also drives
    // the background alpha below.
    val isExpanded = mutableStateOf(false)
    val isFocused = mutableStateOf(false)
    val isSelected = mutableStateOf(false)
    val isError = mutableStateOf(false)
    val isDismissed = mutableStateOf(false)
    // Created lazily on first access and scoped to this fragment. Reading it before the fragment
    // is attached throws.
    val viewModel: FavoriteGroupsViewModel by viewModels()
    // Only changes to this value matter: refreshItems adds one per call, and the content below
    // both reads it and uses it as a remember key.
    private val refreshCount = mutableIntStateOf(0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The dialog has no XML layout; the returned ComposeView is its entire view, so inflater
        // and container play no part.
        return ComposeView(requireContext()).also { view ->
            view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            view.setContent { ThemeProvider.applyTheme(isDarkSystemEnabled()) {
                // This scope is cancelled together with the composition, so a send still pending
                // when the view goes away does not outlive it.
                val scope = rememberCoroutineScope()
                // The click handler has no indication and no interaction source. A tap on the Box
                // that no child handles clears isSelected without any ripple.
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .clickable(indication = null, interactionSource = null) {
                            isSelected.value = false
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Reading the counter makes the content recompose after each refresh.
                    refreshCount.run { intValue }
                    // Recomputed only when a key changes. items is always the same instance, so a
                    // refresh or a focus change is what recalculates the height.
                    val listHeight = remember(
                        items,
                        refreshCount.intValue,
                        isFocused.value
                    ) {
                        // Each row counts as 48 dp. Up to five rows add 100 dp of room, and more
                        // rows add 16 dp. For example, 3 rows cap the list at 3*48+100 = 244 dp,
                        // and 8 rows cap it at 8*48+16 = 400 dp.
                        if (items.size <= 5) {
                            (items.size * 48 + 100).dp
                        } else {
                            (items.size * 48 + 16).dp
                        }
                    }
                    // The list animates in when items gains its first entry and out when it is
                    // emptied. listHeight is only an upper bound, so shorter content keeps its own
                    // height.
                    AnimatedVisibility(
                        visible = items.isNotEmpty(),
                        modifier = Modifier.heightIn(max = listHeight)
                    ) {
                        // Animates between 0 and 0.12 whenever isSelected flips, so the tint
                        // passed as backgroundAlpha fades instead of jumping.
                        val alpha by animateFloatAsState(
                            targetValue = if (isSelected.value) 0.12f else 0f,
                            label = "alpha"
                        )
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // newGroupContent draws rows through ContentLambda with kind 0.
                            // ContentLambda reads this same items instance by index and receives
                            // three FavoritesClickHandler values, numbered 0 to 2 and bound to
                            // this fragment.
                            ItemsComposable(
                                backgroundAlpha = alpha,
                                items = items,
                                isExpanded = isExpanded,
                                isFocused = isFocused,
                                isSelected = isSelected,
                                isError = isError,
                                isDismissed = isDismissed,
                                onValueChange = { value ->
                                    scope.launch {
                                        // send suspends, so each callback runs it in a coroutine
                                        // launched from the composition scope. Selecting a group
                                        // sends SelectInitialGroup with the chosen value.
                                        viewModel.eventIntent.send(MainIntent.SelectInitialGroup(value))
                                    }
                                },
                                onLongPress = {
                                    scope.launch {
                                        // A long press sends the matching UnSelectInitialGroup
                                        // intent for the pressed group through the same scope.
                                        viewModel.eventIntent.send(MainIntent.UnSelectInitialGroup(it))
                                    }
                                },
                                onDismiss = {

                                },
                                itemTwoLinerContent = {
                                    ItemComponents.renderTwoLinerContent(
                                        firstLine = it.groupName,
                                        secondLine = "",
                                        value = it.selected
                                    )
                                },
                                itemLargeContent = {
                                    ItemComponents.renderLargeContent(
                                        leadingIcon = { modifier ->
                                            Row(
                                                modifier = Modifier.padding(horizontal = 16.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // White circular badge with a 1 dp silver ring.
                                                // Padding comes after border in the chain, so the 8
                                                // dp gap lies inside the ring, around the 27 dp
                                                // icon.
                                                Box(
                                                    modifier = Modifier
                                                        .background(
                                                            ATTWhite,
                                                            shape = CircleShape
                                                        )
                                                        .border(
                                                            BorderStroke(1.dp, ATTSilverTint),
                                                            shape = CircleShape
                                                        )
                                                        .padding(8.dp),
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    // A result of 0 is read as no drawable, since 0 is
                                                    // never a valid resource id. The code then falls
                                                    // back to the group's image URL, and after that to
                                                    // the Restaurant vector.
                                                    val xmlId = getGroupIconXml(it)
                                                    if (xmlId != 0) {
                                                        Icon(
                                                            painter = painterResource(id = xmlId),
                                                            contentDescription = "selected Icon",
                                                            modifier = Modifier.size(27.dp),
                                                            tint = ATTOrange
                                                        )
                                                    } else {
                                                        if (it.imageUrl !== null) {
                                                            // Coil loads the URL asynchronously. With no
                                                            // placeholder given, the 27 dp slot stays empty
                                                            // until the image arrives, and it stays empty if
                                                            // loading fails.
                                                            AsyncImage(
                                                                model = it.imageUrl,
                                                                modifier = Modifier.size(27.dp),
                                                                contentDescription = null
                                                            )
                                                        } else {
                                                            // Tinted with ATTOrange, the same tint as the
                                                            // drawable icon above, so both fallbacks share one
                                                            // color.
                                                            Image(
                                                                modifier = Modifier.size(27.dp),
                                                                imageVector = Icons.Default.Restaurant,
                                                                colorFilter = ColorFilter.tint(
                                                                    ATTOrange
                                                                ),
                                                                contentDescription = null
                                                            )
                                                        }
                                                    }
                                                }
                                                Spacer(modifier = Modifier.width(16.dp))
                                            }
                                        }
                                    )
                                },
                                modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                                capBankContent = {
                                    Box(
                                        Modifier
                                            .background(
                                                ATTBlack90,
                                                shape = RoundedCornerShape(
                                                    topStart = 12.dp,
                                                    topEnd = 12.dp
                                                )
                                            )
                                            .padding(vertical = 4.dp, horizontal = 6.dp)
                                    ) {
                                        // Small "New" tag on a dark box that is rounded only at
                                        // the top corners.
                                        Text(
                                            text = "New",
                                            color = ATTWhite,
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.SemiBold
                                        )
                                    }
                                },
                                title = {
                                    transparentButton(text = "List", onButtonClicked = { scope.launch { FavoriteLoadLambda(viewModel, 1)(this) } })
                                    saveButton(viewModel)
                                },
                                footer = {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // The whole footer row is the tap target. A tap
                                                // sends MainIntent.Dismiss to the view model instead
                                                // of closing the dialog directly.
                                                scope.launch {
                                                    viewModel.eventIntent.send(MainIntent.Dismiss)
                                                }
                                            }
                                            .padding(vertical = 8.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Center
                                    ) {
                                        Icon(
                                            painter = painterResource(id = R.drawable.crossmark),
                                            contentDescription = null,
                                            tint = ATTBlack70
                                        )
                                        Spacer(modifier = Modifier.width(6.dp))
                                        Text(text = "Cancel")
                                    }
                                },
                                newGroupContent = ContentLambda(items, FavoritesClickHandler(0, this@ResultsFragment),
                                    FavoritesClickHandler(1, this@ResultsFragment), FavoritesClickHandler(2, this@ResultsFragment), 0)
                            )
                            // Fixed 28 dp space under the list, inside the animated area, so it
                            // appears and disappears with the list.
                            Spacer(modifier = Modifier.height(28.dp))
                        }
                    }

                }
            }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // State changes refill the items; events show messages and are passed on to onAction.
        launchWhenCreated { FavoritesCollectCoroutine(1, this@ResultsFragment)(this) }
        // Each collector gets its own launchWhenCreated call, so a collection that never completes
        // does not keep the other from starting.
        launchWhenCreated { FavoritesCollectCoroutine(0, this@ResultsFragment)(this) }
    }

    // Used as the dialog window's style when the dialog is built. Colors inside the Compose
    // content come from ThemeProvider instead.
    override fun getTheme(): Int {
        return R.style.FavoriteGroupsSheet
    }

    // Returns without touching items while the view model has no group list, so the previous rows
    // stay shown.
    fun refreshItems() {
        val groupList = viewModel.groupList ?: return
        // The same instance is cleared and refilled rather than replaced by a new list, so
        // ContentLambda and ItemsComposable keep reading the current rows.
        items.clear()
        // Keeps only SelectableGroup entries, in their original order. For example, a group list
        // of 7 entries with 2 of another type leaves 5 rows, which caps the height at 5*48+100 =
        // 340 dp.
        items.addAll(groupList.items.filterIsInstance<SelectableGroup>())
        refreshCount.intValue++
    }

}
