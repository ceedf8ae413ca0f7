/*
 * Builds the permit detail screen in Compose and hosts screen content under a navigation back
 * stack entry. PermitRoute collects the view model's UI state, passes the default title into it,
 * and hands the state and callbacks to PermitDetails, whose pull-to-refresh calls back into the
 * view model to reload. PermitDetails turns the permit's description map, dates, addresses and
 * phone into HTML sections. It also shares one Animatable offset between the fling behavior and
 * the collapsing header. ProvideLocals and ViewModelHost make a back stack entry the owner for
 * view models, lifecycle and saved state, then draw content under a key held in a
 * SaveableBackStackViewModel.
 */
package app.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.viewModelFactory
import app.actions.ActionDispatcher
import app.navigation2.SaveableBackStackViewModel
import app.compose.CollapseFraction
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import app.lottery.LotteryDetailClickAction
import app.lottery.LotteryDetailUiState
import app.lottery.LotteryExpandableSectionData
import app.lottery.PermitIconContent
import app.lottery.PermitListFlingBehavior
import app.lottery.PermitViewModel
import androidx.navigation.NavBackStackEntry
import app.permits.PermitStatus
import app.refs.ContentSlotRef
import androidx.compose.runtime.saveable.SaveableStateHolder
import app.ui.compose2.CollapsingHeader
import app.theme.LocalAppColors as ReservationColors
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.utilities.formatBreakLine
import com.seltalor.r1smobile.utilities.removeExtraLines

object PermitScreens {
    @Composable
    @JvmStatic
    fun PermitRoute(
    	viewModel: PermitViewModel,
    	defaultTitle: String,
    	status: PermitStatus,
    	onTitleChange: LotteryDetailClickAction,
    	navigate: ActionDispatcher,
    	launchUrl: LotteryDetailClickAction,
    	onFavoriteChange: () -> Unit
    ) {
    	// Collected as State, so each new value from uiStateFlow recomposes this route and
    	// PermitDetails gets the latest snapshot.
    	val uiState = viewModel.uiStateFlow.collectAsState()

    	// Keyed on defaultTitle, so recompositions with the same title don't repeat the call; only
    	// a different title runs it again.
    	LaunchedEffect(defaultTitle) {
    		viewModel.setDefaultName(defaultTitle)
    	}

    	PermitDetails(
    		uiState = uiState.value,
    		status = status,
    		onTitleChange = onTitleChange,
    		onFavoriteChange = onFavoriteChange,
    		navigate = navigate,
    		launchUrl = launchUrl,
    		onLoadingChange = {
    			viewModel.reloadDataRx(defaultTitle)
    		})
    }

    /** The route as the Java activity content calls it, with the favorite action as an [ActionDispatcher]. */
    @Composable
    @JvmStatic
    fun PermitRoute(
    	viewModel: PermitViewModel,
    	defaultTitle: String,
    	status: PermitStatus,
    	onTitleChange: LotteryDetailClickAction,
    	navigate: ActionDispatcher,
    	launchUrl: LotteryDetailClickAction,
    	onFavoriteChange: ActionDispatcher
    ) = PermitRoute(viewModel, defaultTitle, status, onTitleChange, navigate, launchUrl) { onFavoriteChange() }

    @Composable
    @OptIn(ExperimentalMaterialApi::class)
    @JvmStatic
    fun PermitDetails(
    	uiState: LotteryDetailUiState,
    	status: PermitStatus,
    	onTitleChange: LotteryDetailClickAction,
    	onFavoriteChange: () -> Unit,
    	navigate: ActionDispatcher,
    	launchUrl: LotteryDetailClickAction,
    	onLoadingChange: () -> Unit
    ) {
    	val density = LocalDensity.current
    	val maxCollapseHeight = dimensionResource(R.dimen.max_title_position)
    	// Converted to pixels because the Animatable offset and the fling behavior work in px,
    	// while the spacer below needs dp again.
    	val maxCollapseHeightPx = with(density) { maxCollapseHeight.toPx() }

    	val context = LocalContext.current
    	val coroutineScope = rememberCoroutineScope()
    	// The fling behavior, the collapse fraction and the title offset all use this one offset,
    	// which keeps the spacer and the header in step.
    	val animatedOffset = remember { Animatable(initialValue = 0F) }

    	// Remembered without keys, so the Animatable, pixel maximum and scope from the first
    	// composition are kept.
    	val flingBehavior = remember {
    		PermitListFlingBehavior(
    			offsetAnimatable = animatedOffset, maxPx = maxCollapseHeightPx,
    			scope = coroutineScope
    		)
    	}

    	// derivedStateOf recomputes the fraction only when state it reads changes; collapseRange
    	// is the same pixel span the fling behavior gets as its maximum.
    	val collapseFraction by remember {
    		derivedStateOf {
    			CollapseFraction(
    				animatedOffset,
    				collapseRange = maxCollapseHeightPx, mode = 0
    			)
    		}
    	}
    	var titleOffset = 0f
    	val animatedValue = animatedOffset.value

    	// The spacer height is the header space still open. With a 200px maximum and an offset of
    	// 50px it is 150px. An offset of 250px gives -50px, which the clamp below raises to 0, so
    	// the height is never negative.
    	titleOffset = maxCollapseHeightPx - animatedValue
    	if (titleOffset < 0) {
    		titleOffset = 0f
    	}
    	val headerOffset = with(density) { titleOffset.toDp() }

    	val backgroundColors = ReservationColors.current
    	val scrollState = rememberScrollState()
    	// Ties the pull gesture to isRefreshing and onLoadingChange; the indicator at the top of
    	// the Box reads the same state.
    	val defaultLoading = rememberPullRefreshState(uiState.isRefreshing, onLoadingChange)

    	// Rebuilt only when the permit object changes; a null permit gives an empty list. Sections
    	// go in a fixed order: season information, important dates, lottery, quota, need-to-know,
    	// fee, cancellation, directions, contact.
    	val listItems = remember(uiState.permit) {
    		val permit = uiState.permit ?: return@remember listOf()

    		mutableListOf<LotteryExpandableSectionData>().apply {
    			// Needs both the key and non-empty text, so a key mapped to null or an empty
    			// string adds no section.
    			if (permit.description?.containsKey("season_information") == true && !permit.description?.get("season_information").isNullOrEmpty()) {
    				add(
    					LotteryExpandableSectionData(
    						title = context.getString(
    							R.string.important_information
    						),
    						content = removeExtraLines(permit.description?.get("season_information"))
    					)
    				)
    			}

    			// Each date becomes one list item. A start S with end E shows S-E in bold, and a
    			// null or blank end shows S alone. The description follows as a paragraph, and two
    			// non-breaking spaces indent each item.
    			if (permit.importantDates != null && permit.importantDates!!.isNotEmpty()) {
    				val important = StringBuilder()
    				important.append("<ul>")

    				for (importantDate in permit.importantDates!!) {

    					val endDate = if (!importantDate.endDate.isNullOrBlank())
    						"-${importantDate.endDate}"
    					else ""

    					important.append(
    						"<li>\u00A0\u00A0<b>${importantDate.startDate}$endDate</b><p>${importantDate.description}</p></li>"
    					)
    				}

    				important.append("</ul>")
    				add(
    					LotteryExpandableSectionData(
    						title = context.getString(
    							R.string.important_dates
    						),
    						content = important.toString()
    					)
    				)
    			}

    			permit.description?.apply {
    				if (containsKey("lottery_information") && !get("lottery_information")
    						.isNullOrEmpty()
    				) {
    					add(
    						LotteryExpandableSectionData(
    							title = context.getString(
    								R.string.lottery_information
    							),
    							content = removeExtraLines(get("lottery_information"))
    						)
    					)
    				}
    				if (containsKey("quota_details") && !get("quota_details").isNullOrEmpty()) {
    					add(
    						LotteryExpandableSectionData(
    							title = context.getString(
    								R.string.quota_details
    							),
    							content = removeExtraLines(get("quota_details"))
    						)
    					)
    				}

    				if (containsKey("need_to_know_permit") && !get("need_to_know_permit")
    						.isNullOrEmpty()
    				) {
    					add(
    						LotteryExpandableSectionData(
    							title = context.getString(
    								R.string.need_to_know_permit
    							),
    							content = removeExtraLines(get("need_to_know_permit"))
    						)
    					)
    				}
    				if (containsKey("fee_policy") && !get("fee_policy").isNullOrEmpty()) {
    					add(
    						LotteryExpandableSectionData(
    							title = context.getString(
    								R.string.fee_policy
    							),
    							content = removeExtraLines(get("fee_policy"))
    						)
    					)
    				}
    				if (containsKey("cancellation_policy") && !get("cancellation_policy")
    						.isNullOrEmpty()
    				) {
    					add(
    						LotteryExpandableSectionData(
    							title = context.getString(
    								R.string.cancellation_policy
    							),
    							content = removeExtraLines(get("cancellation_policy"))
    						)
    					)
    				}
    				// Since && binds tighter than ||, this needs the driving_directions key or
    				// both coordinates. With coordinates but no key, the content is null and the
    				// section carries only the map data.
    				if (containsKey("driving_directions") || permit.latitude != null && permit.longitude != null) {
    					add(
    						LotteryExpandableSectionData(
    							latitude = permit.latitude, longitude = permit.longitude,
    							mapResId = R.drawable.ic_maps_blue_logo,
    							title = context.getString(
    								R.string.directions_header
    							),
    							content = removeExtraLines(get("driving_directions"))
    						)
    					)
    				}
    			}

    			// Needs a non-blank phone or at least one address. Only the first address is used,
    			// and its blank fields are skipped.
    			if (!permit.phone.isNullOrBlank() || !permit.addresses.isNullOrEmpty()) {

    				val mailingText = StringBuilder()
    				// The heading is added as soon as a first address exists, even if every field
    				// on it is blank.
    				permit.addresses?.firstOrNull()?.let { address ->
    					mailingText.append("<b>Mailing Address</b><br/>")

    					address.description1?.takeIf { !it.isBlank() }
    						?.let { mailingText.append("$it<br/>") }

    					address.description2?.takeIf { !it.isBlank() }
    						?.let { mailingText.append("$it<br/>") }

    					address.address1?.takeIf { !it.isBlank() }
    						?.let { mailingText.append("$it<br/>") }

    					address.address2?.takeIf { !it.isBlank() }
    						?.let { mailingText.append("$it<br/>") }

    					// City and state each end in a comma and space, and only the zip code
    					// closes the address with two breaks. So with a blank zip, the phone
    					// heading follows straight after the state.
    					address.city?.takeIf { !it.isBlank() }
    						?.let { mailingText.append("$it, ") }

    					address.state?.takeIf { !it.isBlank() }
    						?.let { mailingText.append("$it, ") }

    					address.zipCode?.takeIf { !it.isBlank() }
    						?.let { mailingText.append("$it<br/><br/>") }
    				}

    				permit.phone?.takeIf { !it.isBlank() }?.let { phone ->
    					mailingText.append("<b>Phone Number</b><br/>")
    					mailingText.append(phone)
    				}

    				add(
    					LotteryExpandableSectionData(
    						title = context.getString(R.string.contact_us),
    						content = mailingText.toString()
    					)
    				)
    			}
    		}

    	}

    	// A missing permit, map or key gives an empty string, which the blank check below uses to
    	// hide the text.
    	val shortDescription =
    		uiState.permit?.description?.get("description")?.let { formatBreakLine(it) } ?: ""

    	// Box children draw in order, so the header, the refresh indicator and the bottom prompt
    	// lie over the scrolling column.
    	Box(
    		modifier = Modifier
    			.fillMaxSize()
    			.pullRefresh(defaultLoading)
    			.background(
    				backgroundColors.defaultBackground,
    				RectangleShape
    			),
    		contentAlignment = Alignment.TopStart
    	) {
    		// nestedScroll sits outside verticalScroll, so the fling behavior gets this column's
    		// scroll deltas before and after the column uses them.
    		Column(
    			modifier = Modifier
    				.fillMaxSize()
    				.nestedScroll(flingBehavior)
    				.verticalScroll(scrollState),
    			verticalArrangement = Arrangement.Top,
    			horizontalAlignment = Alignment.Start
    		) {
    			// Leaves room for the collapsing header above the content
    			Spacer(modifier = Modifier.fillMaxWidth().height(headerOffset))

    			// The spinner shows only on a first load with no permit yet. A reload with a
    			// permit already shown keeps the content and shows the pull indicator.
    			if (uiState.isLoading && uiState.permit == null) {
    				Box(
    					modifier = Modifier
    						.fillMaxWidth()
    						.height(200.dp),
    					contentAlignment = Alignment.Center
    				) {
    					CircularProgressIndicator(color = backgroundColors.progressIndicator)
    				}
    			} else {
    				// Leaves 80dp under the last section, the area that the bottom-aligned prompt
    				// box is drawn over.
    				Column(
    					modifier = Modifier
    						.fillMaxWidth()
    						.padding(bottom = 80.dp),
    					verticalArrangement = Arrangement.Top,
    					horizontalAlignment = Alignment.Start
    				) {
    					showAlertBanner(alerts = uiState.alerts, onClick = launchUrl)

    					if (!shortDescription.isBlank()) {
    						showHtmlText(shortDescription)
    					}

    					for (item in listItems) {
    						showSectionHeader(item)
    					}
    				}
    			}
    		}

    		// A missing permit gives an empty title rather than null.
    		CollapsingHeader(modifier = Modifier.fillMaxWidth(),
    			collapseFraction = collapseFraction,
    			urls = uiState.headerImageUrls,
    			title = uiState.permit?.name ?: "",
    			subtitle = uiState.sublabel,
    			onGalleryClick = onTitleChange,
    			left = { PermitIconContent(onFavoriteChange) })
    		PullRefreshIndicator(
    			uiState.isRefreshing,
    			defaultLoading,
    			modifier = Modifier.align(Alignment.TopCenter)
    		)

    		Box(
    			modifier = Modifier
    				.align(Alignment.BottomCenter)
    				.fillMaxWidth()
    		) {
    			// Gets only whether the status is FUTURE, plus the dispatcher and the
    			// enter-loading flag.
    			showRetryPrompt(
    				status == PermitStatus.FUTURE, navigate,
    				uiState.isEnterLotteryLoading
    			)
    		}
    	}
    }

    /**
     * Makes the back stack entry the view model store, lifecycle and saved state owner for
     * everything inside. View model lookups in ViewModelHost and in content then resolve against
     * that entry.
     */
    @Composable
    @JvmStatic
    fun ProvideLocals(
    	localsSource: NavBackStackEntry,
    	slot: SaveableStateHolder,
    	content: @Composable () -> Unit
    ) {
    	CompositionLocalProvider(
    		LocalViewModelStoreOwner provides localsSource,
    		androidx.lifecycle.compose.LocalLifecycleOwner provides localsSource,
    		LocalSavedStateRegistryOwner provides localsSource
    	) {
    		ViewModelHost(slot, content)
    	}
    }

    @Composable
    @JvmStatic
    fun ViewModelHost(
    	slot: SaveableStateHolder,
    	content: @Composable () -> Unit
    ) {
    	// Remembered, so the same creation lambda is reused; it runs only when the store has no
    	// SaveableBackStackViewModel yet.
    	val factory: CreationExtras.() -> SaveableBackStackViewModel = remember { { SaveableBackStackViewModel() } }
    	// Fails fast when no owner is in scope, so this is reached through ProvideLocals.
    	val viewModel = LocalViewModelStoreOwner.current
    		?: throw IllegalStateException(
    			"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    		)
    	val providerFactory = viewModelFactory {
    		addInitializer(SaveableBackStackViewModel::class, factory)
    	}

    	// Uses the owner's default creation extras when it has them, and the empty set otherwise.
    	val extras = if (viewModel is HasDefaultViewModelProviderFactory) {
    		viewModel.defaultViewModelCreationExtras
    	} else {
    		CreationExtras.Empty
    	}
    	// Returns the instance already stored in the owner if there is one. The factory is used
    	// only on first creation, so a new providerFactory on each recomposition makes no second
    	// instance.
    	val viewModelStoreViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
    		modelClass = SaveableBackStackViewModel::class,
    		viewModelStoreOwner = viewModel,
    		factory = providerFactory,
    		extras = extras
    	)

    	// Set on every composition, before content is drawn, so the view model always refers to
    	// the slot now in use.
    	viewModelStoreViewModel.stateHolderRef = ContentSlotRef(slot)

    	// Keying saved state by backStackEntryKey ties it to this entry across recompositions.
    	slot.invoke(viewModelStoreViewModel.backStackEntryKey, content)

    }
}

/** Draws content under the saveable state of key, as the screen's slot. */
@Composable
private operator fun SaveableStateHolder.invoke(key: Any, content: @Composable () -> Unit) = SaveableStateProvider(key, content)

/** A missing section text stays missing. */
private fun removeExtraLines(text: String?): String? = text?.let { com.seltalor.r1smobile.utilities.removeExtraLines(it) }
