package app.auth

import app.callbacks2.CartSuspendHelper
import app.callbacks2.RegistryEntry
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.gallery.ImageGalleryActivity
import com.seltalor.r1smobile.activities.recarea.RecareaDetailsComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.item.VenueItemComposeActivity
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.model.SearchResultItemData
import com.seltalor.r1smobile.model.Venue
import com.seltalor.r1smobile.utilities.dates.getCurrentMonth
import com.seltalor.r1smobile.utilities.dates.getCurrentYear
import com.seltalor.r1smobile.utilities.startActivityAnimated
import com.seltalor.r1smobile.utilities.toPhotoGallery
import focus.FocusDirectionRequest
import focus.FocusDirectionUtil
import focus.FocusResult
import geometry.BoundsUtil
import interop.FocusHost
import interop.FocusViewUtil
import key.KeyEventTypes
import key.KeyEventWrapper
import node.NodeUtils
import app.calrotix.JalmeRelViewModel
import app.compose.PassLandingViewModel
import app.compose.SearchEvent
import payment.PaymentManagementDetailViewModel
import app.permit2.SearchViewModel
import app.ui.layout.ComposeViewHost
import app.recarea.EntityCardUiModel
import refresh.ScrollState
import app.reservation3.VenueReservationViewModel
import app.search.ui2.IntentFactory
import app.zentenix.TextSelectionSession
import text.TextRangeFactory
import app.auth.ui2.KeyInputHandler
import textinput.CommitText
import textinput.TextFieldValue
import ui.KeyCommandAction
import app.venue3.VenueListViewModel
import web.launchBasicWeb
import android.content.Intent
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.j
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlinx.coroutines.flow.update

/**
 * One Function1 serves many callbacks. caseId picks the branch, and each branch casts p and
 * receiver to its own types, so a mismatched pair throws ClassCastException.
 */
class Callback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int,
) : j(
    arity, flags, owner, receiver, name, signature,
), Function1<Any?, Any?> {
    /**
     * The result type varies by branch: FocusResult for 8 and 9, Boolean for 17 and 18, and the
     * consumed Float for any unlisted caseId.
     */
    override fun invoke(p: Any?): Any? = when(caseId) {
		0 -> {
			val newField = p as TextFieldValue
			val vm = receiver as AuthViewModel
			// Strip non-digits, cap at 6, auto-insert space after 3
			val oldText = newField.annotatedString
			val digits = oldText.text.filter { it.isDigit() }.take(6)
			// "1234567" keeps 6 digits and becomes "123 456"; three or fewer digits get no space.
			val text = if (digits.length > 3) "${digits.take(3)} ${digits.drop(3)}" else digits
			val end = text.length
			// The cursor is always put at the end, even after an edit in the middle.
			val field = TextFieldValue(text, TextRangeFactory.create(end, end))
			vm.mutableState.update {
				it.copy(
					phoneNumber = field,
					error = null,
					incorrectNumber = false,
				)
			}
		}
		1 -> {
			val searchEvent = p as SearchEvent
			val vm = receiver as PassLandingViewModel
			vm.uiState.update { it.copy(searchEvent = searchEvent) }
		}
		2 -> {
			val month = p as String
			val vm = receiver as PaymentManagementDetailViewModel
			vm.uiState.update { it.copy(monthText = month, errorMessage = null, monthTextError = null) }
		}
		3 -> {
			val newField = p as TextFieldValue
			val vm = receiver as PaymentManagementDetailViewModel
			val oldText = newField.annotatedString
			// Strip non-digits, cap at 19, insert spaces every 4 digits
			val digits = oldText.text.filter { it.isDigit() }.take(19)
			// A space goes before every fourth digit. 19 digits become "1234 5678 9012 3456 789",
			// which is 23 characters.
			val text = buildString {
				digits.forEachIndexed { index, char ->
					if (index > 0 && index % 4 == 0) append(' ')
					append(char)
				}
			}
			// Keep the cursor behind as many digits as were before it in the old text
			val oldCursor = (newField.selection shr 32).toInt().coerceAtLeast(0)
			val cappedOldCursor = oldCursor.coerceAtMost(oldText.text.length)
			// Digits are counted rather than characters because separators shift on reformat. Old
			// "12345" with the cursor at 5 has 5 digits before it, so in "1234 5" the cursor lands
			// at 6.
			val digitsBeforeCursor = oldText.text.take(cappedOldCursor).count { it.isDigit() }
				.coerceIn(0, digits.length)
			var newCursor = 0
			var digitCount = 0
			// The loop stops right after the last counted digit. With 4 digits before the cursor
			// it rests at 4, before the space, and it never passes text.length.
			while (newCursor < text.length && digitCount < digitsBeforeCursor) {
				if (text[newCursor].isDigit()) digitCount++
				newCursor++
			}
			val field = TextFieldValue(text, TextRangeFactory.create(newCursor, newCursor))
			vm.uiState.update { it.copy(cardNumber = field, errorMessage = null, cardNumberError = null) }
		}
		4 -> {
			val months = p as List<Pair<*, Int>>
			val vm = receiver as PaymentManagementDetailViewModel
			vm.uiState.update {
				// In the current year only months that are still ahead are offered
				val availableMonths = if (getCurrentYear() == vm.uiState.value.expirationYear &&
					getCurrentMonth() > vm.uiState.value.expirationMonth) {
					months.filter { month -> month.second > getCurrentMonth() }
				} else {
					months
				}
				it.copy(months = availableMonths)
			}
		}
		5 -> {
			val month = p as Int
			val vm = receiver as PaymentManagementDetailViewModel
			vm.uiState.update {
				it.copy(expirationMonthSpinner = month, errorMessage = null, expirationMonthError = null)
			}
		}
		6 -> {
			val year = p as Int
			val vm = receiver as PaymentManagementDetailViewModel
			vm.uiState.update {
				it.copy(expirationYearSpinner = year, errorMessage = null, expirationYearError = null)
			}
			// Reset the month selection when it is already past in the current year
			if (getCurrentYear() == vm.uiState.value.expirationYear && getCurrentMonth() > vm.uiState.value.expirationMonth) {
				vm.uiState.update {
					it.copy(
						expirationMonthSpinner = 0,
					)
				}
			}
			Unit
		}
		7 -> {
			val code = p as String
			val vm = receiver as PaymentManagementDetailViewModel
			// "12a34 5" becomes "1234".
			val digits = code.filter { it.isDigit() }.take(4)
			vm.uiState.update {
				it.copy(
					displayCvvCode = digits,
					errorMessage = null,
					cvvError = null,
				)
			}
		}
		8 -> {
			val direction = p as FocusDirectionRequest
			val node = receiver as FocusHost
			val view = FocusViewUtil.getView(node)
			// Focus is pushed into the view only when it neither is focused nor holds focus. A
			// refused request yields Cancel.
			if (!view.isFocused && !view.hasFocus()) {
				val focusOwner = (NodeUtils.requireOwner(node) as ComposeViewHost).focusOwner
				val host = NodeUtils.requireOwner(node) as View
				if (FocusDirectionUtil.requestInteropFocus(
						view,
						FocusDirectionUtil.toAndroidFocusDirection(direction.value),
						FocusViewUtil.getCurrentlyFocusedRect(focusOwner, host, view)
					)
				) FocusResult.Default else FocusResult.Cancel
			} else {
				FocusResult.Default
			}
		}
		9 -> {
			val direction = p as FocusDirectionRequest
			val node = receiver as FocusHost
			val view = FocusViewUtil.getView(node)
			if (!view.hasFocus()) {
				FocusResult.Default
			} else {
				val focusOwner = (NodeUtils.requireOwner(node) as ComposeViewHost).focusOwner
				val host = NodeUtils.requireOwner(node) as View
				when (view) {
					is ViewGroup -> {
						val boundsRect = FocusViewUtil.getCurrentlyFocusedRect(focusOwner, host, view)
						val requestedFocusDirection = FocusDirectionUtil.toAndroidFocusDirection(direction.value) ?: 130
						val finder = FocusFinder.getInstance()
						val focusedChild = node.focusedChild
						val focusRect = if (focusedChild != null) {
							// The search starts from the focused child if there is one, otherwise
							// from the bounds of the current focus.
							finder.findNextFocus(host as ViewGroup, focusedChild, requestedFocusDirection)
						} else {
							finder.findNextFocusFromRect(host as ViewGroup, boundsRect, requestedFocusDirection)
						}
						// If the next target lies inside the view, focus moves there and Cancel
						// stops Compose from moving it again. Otherwise the host must take focus,
						// and check throws IllegalStateException if it refuses.
						if (focusRect != null && FocusViewUtil.containsDescendant(view, focusRect)) {
							focusRect.requestFocus(requestedFocusDirection, boundsRect)
							FocusResult.Cancel
						} else {
							val requested = host.requestFocus()
							check(requested) { "host view did not take focus" }
							FocusResult.Default
						}
					}
					else -> {
						val requested = host.requestFocus()
						check(requested) { "host view did not take focus" }
						FocusResult.Default
					}
				}
			}
		}
		10 -> {
			val searchTreeId = p as String
			val vm = receiver as SearchViewModel
			vm.state.update { it.copy(searchTreeId = searchTreeId) }
			vm.refreshState()
		}
		11 -> {
			val entity = p as EntityCardUiModel
			val activity = receiver as RecareaDetailsComposeActivity
			val data = SearchResultItemData()
			data.entityId = entity.entityId
			data.entityType = entity.entityType
			data.previewImageUrl = entity.previewImageUrl
			IntentFactory.createIntent(activity, data)?.also {
				// finishActivity(0) closes an activity this one started for result with request
				// code 0; it does not finish this activity.
				activity.finishActivity(0)
				activity.startActivityAnimated(it)
			}
			Unit
		}
		12 -> {
			val which = p as Int
			val activity = receiver as RecareaDetailsComposeActivity
			val uiState = activity.lazyRepository.value
			val b = Bundle()
			b.putString("screenName", uiState)
			b.putInt("position", which)
			b.putBoolean("shouldSortImages", false)
			b.putBoolean("showPreview", true)
			b.putBoolean("showHeroes", true)
			val photos = activity.getDetails().media.toPhotoGallery()
			if (photos.isNotEmpty()) {
				// The gallery receives its images through a static field, not the intent, so the
				// field must be set before the start.
				ImageGalleryActivity.images = photos.toTypedArray()
				val intent = Intent(activity, ImageGalleryActivity::class.java)
				intent.putExtras(b)
				activity.startActivity(intent)
			}
			Unit
		}
		13 -> {
			val url = p as String
			val activity = receiver as RecareaDetailsComposeActivity
			activity.launchBasicWeb(
				webUrl = url,
				titleId = activity.getString(
					R.string.information
				)
			)
			Unit
		}
		14 -> {
			p as Set<*>
			val helper = receiver as CartSuspendHelper
			// The entries are copied under the lock, so iteration runs without holding it.
			val snapshot = helper.lock.withLock { helper.entries.values.toList() }
			// Any registered entry ends in a NullPointerException
			val iterator = snapshot.iterator()
			if (iterator.hasNext()) {
				iterator.next() as RegistryEntry
				throw NullPointerException()
			}
			Unit
		}
		15 -> {
			val tourUuid = p as String
			val vm = receiver as JalmeRelViewModel
			vm.selectTour(tourUuid)
		}
		16 -> {
			val callback = p as Function0<Unit>
			val composeViewHost = receiver as ComposeViewHost
			val queue = composeViewHost.pendingCallbacks
			// A callback already in the queue is not added again.
			if (!queue.contains(callback)) queue.add(callback)
			Unit
		}
		17 -> {
			val requestFocusDirection = p as FocusDirectionRequest
			val composeViewHost = receiver as ComposeViewHost
			if (requestFocusDirection.value == 7 || requestFocusDirection.value == 8) {
				false
			} else {
				// Values 7 and 8 have already returned false, so this throws IllegalStateException
				// only for another value with no Android direction.
				val direction = checkNotNull(FocusDirectionUtil.toAndroidFocusDirection(requestFocusDirection.value)) {
					"Invalid focus direction"
				}
				val boulderRect = composeViewHost.fetchFocusRect()?.let {
					BoundsUtil.toAndroidRect(it)
				}
				val cmb = FocusFinder.getInstance()
				// Without a focus rect the search starts from the view that currently has focus.
				val nextView = if (boulderRect == null) {
					cmb.findNextFocus(composeViewHost, composeViewHost.findFocus(), direction)
				} else {
					cmb.findNextFocusFromRect(composeViewHost, boulderRect, direction)
				}
				nextView?.let {
					FocusDirectionUtil.requestInteropFocus(it, direction, boulderRect)
				} ?: false
			}
		}
		18 -> {
			val keyEvent = p as KeyEventWrapper
			with(receiver as KeyInputHandler) {
				val event = keyEvent.nativeKeyEvent
				// Only key-down events carrying a non-control character produce text. Everything
				// else falls through to command mapping.
				val text = if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
					val c = event.unicodeChar
					// An accent key is remembered and combined with the next character
					val codePoint = if ((c and KeyCharacterMap.COMBINING_ACCENT) != 0) {
						leadingSurrogate.pendingAccent = c and KeyCharacterMap.COMBINING_ACCENT_MASK
						null
					} else {
						val lead = leadingSurrogate.pendingAccent
						when (lead) {
							null -> c
							else -> {
								leadingSurrogate.pendingAccent = null
								// getDeadChar returns 0 when the accent does not combine with the
								// character. In that case the accent is dropped and the plain
								// character is committed.
								KeyCharacterMap.getDeadChar(lead, c).let {
									if (it == 0) null else it
								} ?: c
							}
						}
					}
					codePoint?.let { CommitText(StringBuilder().appendCodePoint(it).toString(), 1) }
				} else {
					null
				}

				when {
					text != null -> if (allowTyping) {
						onTyping(listOf(text))
						preparedSelectionState.cachedX = null
						true
					} else {
						false
					}
					KeyEventTypes.getType(event) == 2 -> {
						val command = keyMappingState.map(event)
						if (command != 0) {
							// Whether the command changes the text
							val editsText = when (command) {
								in 1..17, in 26..43 -> false
								in 18..25, in 44..48 -> true
								else -> throw NullPointerException()
							}
							// Commands that only move or select run even when typing is not
							// allowed.
							if (!editsText || allowTyping) {
								val isEditEvent = Ref.BooleanRef()
								isEditEvent.element = true
								val action = KeyCommandAction(command, this, isEditEvent)
								val value = textFieldValue
								val session = TextSelectionSession(
									value,
									offsetMapping,
									state.layoutResult(),
									preparedSelectionState
								)
								action.invoke(session)
								val annotatedString = session.annotatedString
								// onValueChange fires only when the text or selection actually
								// changed.
								if (session.selection != value.selection || annotatedString != value.annotatedString) {
									onValueChange.invoke(value.copy(annotatedString, session.selection))
								}
								// This is set after every executed command, including ones that
								// changed nothing.
								undoManager?.forceNextSnapshot = true
								// The action may clear this flag, which reports the key as not
								// handled.
								isEditEvent.element
							} else {
								false
							}
						} else {
							false
						}
					}
					else -> false
				}
			}
		}
		19 -> {
			val row = p as Int
			val vm = receiver as VenueReservationViewModel
			vm.uiStateFlow.update {
				when {
					// The guard is needed because an empty list has lastIndex -1, and coerceIn(0,
					// -1) throws IllegalArgumentException.
					it.availableTours.isNotEmpty() -> it.copy(
						selectedTourIndex = row.coerceIn(0, it.availableTours.lastIndex),
					)
					else -> it
				}
			}
			// refreshTimes runs only after the new selection is stored.
			vm.refreshTimes()
		}
		20 -> {
			val row = p as Int
			val vm = receiver as VenueReservationViewModel
			vm.uiStateFlow.update {
				// Clamping lastIndex at 0 keeps the range valid, so an empty list selects 0.
				val lastIndex = it.availablePersonQuantities.lastIndex.coerceAtLeast(0)
				it.copy(
					selectedPersonQuantity = row.coerceIn(0, lastIndex),
				)
			}
			vm.refreshTimes()
		}
		21 -> {
			val hour = p as Int
			val vm = receiver as VenueReservationViewModel
			vm.uiStateFlow.update {
				it.copy(
					selectedHour = hour,
				)
			}
			vm.refreshTimes()
		}
		22 -> {
			val minute = p as Int
			val vm = receiver as VenueReservationViewModel
			vm.uiStateFlow.update {
				it.copy(
					selectedMinute = minute,
				)
			}
			vm.refreshTimes()
		}
		23 -> {
			val interval = p as Int
			val vm = receiver as VenueReservationViewModel
			vm.uiStateFlow.update {
				it.copy(
					selectedInterval = interval,
				)
			}
			vm.refreshTimes()
		}
		24 -> {
			val which = p as Int
			val activity = receiver as VenueItemComposeActivity
			val images = activity.getViewModel().uiState.value.images
			if (images.isNotEmpty()) {
				val uiState = activity.getViewModel().uiState.value
				val b = Bundle()
				// A missing screenSubName still leaves the ", " separator.
				b.putString("screenName", uiState.name + ", " + (activity.intent.getStringExtra("screenSubName") ?: ""))
				b.putInt("position", which)
				b.putBoolean("shouldSortImages", false)
				b.putBoolean("showPreview", true)
				b.putBoolean("showHeroes", true)
				val photos = images.toPhotoGallery()
				if (photos.isNotEmpty()) {
					ImageGalleryActivity.images = photos.toTypedArray()
					val intent = Intent(activity, ImageGalleryActivity::class.java)
					intent.putExtras(b)
					activity.startActivity(intent)
				}
			}
			Unit
		}
		25 -> {
			val which = p as Int
			val activity = receiver as VenueListComposeActivity
			val images = activity.getViewModel().uiState.value.images
			if (images.isNotEmpty()) {
				val uiState = activity.getViewModel().uiState.value
				val b = Bundle()
				b.putString("screenName", uiState.name + ", " + uiState.subtitle)
				b.putInt("position", which)
				b.putBoolean("shouldSortImages", false)
				b.putBoolean("showPreview", true)
				b.putBoolean("showHeroes", true)
				val photos = images.toPhotoGallery()
				if (photos.isNotEmpty()) {
					ImageGalleryActivity.images = photos.toTypedArray()
					val intent = Intent(activity, ImageGalleryActivity::class.java)
					intent.putExtras(b)
					activity.startActivity(intent)
				}
			}
			Unit
		}
		26 -> {
			val venue = p as Venue
			val activity = receiver as VenueListComposeActivity
			venue.getId()?.let { venueId ->
				val venueFacilityId = activity.intent.getStringExtra("venueFacilityId") ?: ""
				val screenSubName = activity.getViewModel().uiState.value.name
				val intent = Intent(activity, VenueItemComposeActivity::class.java)
				intent.putExtra("venueFacilityId", venueFacilityId)
				intent.putExtra("venueId", venueId)
				intent.putExtra("screenSubName", screenSubName)
				activity.startActivityAnimated(intent)
			}
			Unit
		}
		27 -> {
			val query = p as String
			val vm = receiver as VenueListViewModel
			vm.uiState.update {
				// Filtering always starts from allResults, so deleting characters widens the list
				// again.
				val filteredResults = vm.filter(query, it.allResults)
				it.copy(searchQuery = query, filteredResults = filteredResults)
			}
		}
		else -> {
			val deltaPx = p as Float
			val scroll = receiver as ScrollState
			// While refreshing, none of the delta is consumed.
			if (scroll.isRefreshing()) {
				0f
			} else {
				val oldOffset = scroll.distancePulled.get()
				// The offset never goes below 0, and only the part of the delta actually applied
				// is returned. From offset 10, a delta of -25 gives target 0 and returns -10.
				val newTarget = (oldOffset + deltaPx).coerceAtLeast(0f)
				val allowedDelta = newTarget - oldOffset
				scroll.distancePulled.set(newTarget)
				val rawOverscroll = scroll.adjustedDistancePulled()
				val edgeDistance = scroll.threshold.get()
				// Pulling beyond the threshold is damped
				val newOverscroll = if (rawOverscroll <= edgeDistance) {
					rawOverscroll
				} else {
					// Past the threshold the extra pull is damped and caps at twice the threshold.
					// With threshold 100 and raw 150 the fraction is 0.5, giving 100 + (0.5 -
					// 0.0625) * 100 = 143.75. From raw 300 upward the fraction is clamped to 2,
					// giving 200.
					val scrollFraction = (rawOverscroll / edgeDistance).absoluteValue - 1.0f
					edgeDistance + (scrollFraction.coerceIn(0.0f, 2.0f) -
						(scrollFraction.coerceIn(0.0f, 2.0f).pow(2) / 4)) *
						edgeDistance
				}

				scroll.position.set(newOverscroll)
				allowedDelta
			}
		}
	}
}
