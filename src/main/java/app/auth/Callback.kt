/*
 * Routes a single-argument callback to one of many UI handlers, chosen by caseId. Each handler
 * casts the argument p and the bound receiver to the types it expects. Most handlers change a view
 * model's state flow through update, clearing the related error fields as they store the new
 * input. Other handlers start activities from the receiver. The field-editing handlers rebuild a
 * TextFieldValue so that the cleaned text is what is shown and the cursor position is set
 * explicitly. If caseId does not match the receiver's type, the cast throws a ClassCastException.
 */
package app.auth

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
import app.calrotix.JalmeRelViewModel
import app.compose.PassLandingViewModel
import app.compose.SearchEvent
import payment.PaymentManagementDetailViewModel
import app.permit2.SearchViewModel
import app.recarea.EntityCardUiModel
import app.reservation3.VenueReservationViewModel
import app.search.ui2.IntentFactory
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.venue3.VenueListViewModel
import android.content.Intent
import android.os.Bundle
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlinx.coroutines.flow.update

/**
 * The function-reference values are passed unchanged to the superclass, and caseId is the only
 * extra state, selecting the branch that invoke runs.
 */
class Callback(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseId: Int,
) : FunctionReferenceImpl(
    arity, receiver, owner, name, signature, flags,
), Function1<Any?, Any?> {
    /**
     * The result is whatever the last expression of the chosen branch yields, such as the Unit
     * returned by update.
     */
    override fun invoke(p: Any?): Any? = when(caseId) {
		0 -> {
			val newField = p as TextFieldValue
			val vm = receiver as AuthViewModel
			// Strip non-digits, cap at 6, auto-insert space after 3
			val oldText = newField.annotatedString
			val digits = oldText.text.filter { it.isDigit() }.take(6)
			// For example, "12a3456789" keeps "123456" and becomes "123 456". Three or fewer
			// digits get no space.
			val text = if (digits.length > 3) "${digits.take(3)} ${digits.drop(3)}" else digits
			val end = text.length
			// The cursor is always placed at the end, so an edit in the middle moves the caret to
			// the end.
			val field = TextFieldValue(text, TextRange(end, end))
			// Any edit clears both the error message and the invalid-code flag.
			vm.mutableState.update {
				it.copy(
					code = field,
					error = null,
					showInvalidCodeError = false,
				)
			}
		}
		1 -> {
			val searchEvent = p as SearchEvent
			val vm = receiver as PassLandingViewModel
			// The tapped event is stored as the selected tab.
			vm.uiState.update { it.copy(selectedTab = searchEvent) }
		}
		2 -> {
			val month = p as String
			val vm = receiver as PaymentManagementDetailViewModel
			// Storing the month text also clears the general error and the month error.
			vm.uiState.update { it.copy(monthText = month, errorMessage = null, monthTextError = null) }
		}
		3 -> {
			val newField = p as TextFieldValue
			val vm = receiver as PaymentManagementDetailViewModel
			val oldText = newField.annotatedString
			// Strip non-digits, cap at 19, insert spaces every 4 digits
			val digits = oldText.text.filter { it.isDigit() }.take(19)
			// A space goes before every fourth digit after the first, so 16 digits give "4111 1111
			// 1111 1111" and 19 digits end with a group of three.
			val text = buildString {
				digits.forEachIndexed { index, char ->
					if (index > 0 && index % 4 == 0) append(' ')
					append(char)
				}
			}
			// Keep the cursor behind as many digits as were before it in the old text
			val oldCursor = newField.selection.start.coerceAtLeast(0)
			val cappedOldCursor = oldCursor.coerceAtMost(oldText.text.length)
			// The count is clamped to digits.length because digits past the 19th were dropped, so
			// more digits could sit before the old cursor than remain.
			val digitsBeforeCursor = oldText.text.take(cappedOldCursor).count { it.isDigit() }
				.coerceIn(0, digits.length)
			var newCursor = 0
			var digitCount = 0
			// Walks the new text, counting digits, and stops just after the Nth one. For old text
			// "41112" with the cursor at 5, N is 5, so the walk passes the space and stops at 6 in
			// "4111 2". With N at 0, the cursor stays at 0.
			while (newCursor < text.length && digitCount < digitsBeforeCursor) {
				if (text[newCursor].isDigit()) digitCount++
				newCursor++
			}
			val field = TextFieldValue(text, TextRange(newCursor, newCursor))
			vm.uiState.update { it.copy(cardNumber = field, errorMessage = null, cardNumberError = null) }
		}
		4 -> {
			val months = p as List<Pair<*, Int>>
			val vm = receiver as PaymentManagementDetailViewModel
			vm.uiState.update {
				// In the current year only this month and those ahead are offered (getCurrentMonth() counts from 0)
				val availableMonths = if (getCurrentYear() == vm.uiState.value.expirationYear) {
					// The comparison uses the Int in each pair, and in any other year the list is
					// kept whole.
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
				// This second update runs only after the first has stored the year, and it only
				// sets the month spinner back to 0.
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
			// Non-digits are dropped and at most four digits are kept, so "12a34 5" becomes
			// "1234".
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
			Unit
		}
		9 -> {
			Unit
		}
		10 -> {
			val searchTreeId = p as String
			val vm = receiver as SearchViewModel
			// The query is stored before refreshState is called.
			vm.state.update { it.copy(query = searchTreeId) }
			vm.refreshState()
		}
		11 -> {
			val entity = p as EntityCardUiModel
			val activity = receiver as RecareaDetailsComposeActivity
			val data = SearchResultItemData()
			data.entityId = entity.entityId
			data.entityType = entity.entityType
			data.previewImageUrl = entity.previewImageUrl
			// createIntent may return null, and in that case nothing is finished or started.
			IntentFactory.createIntent(activity, data)?.also {
				// Finishes any activity this one started with request code 0 before launching the
				// next one.
				activity.finishActivity(0)
				activity.startActivityAnimated(it)
			}
			Unit
		}
		12 -> {
			val which = p as Int
			val activity = receiver as RecareaDetailsComposeActivity
			// The lazy value is sent on as the screen name.
			val uiState = activity.lazyRepository.value
			val b = Bundle()
			b.putString("screenName", uiState)
			b.putInt("position", which)
			b.putBoolean("shouldSortImages", false)
			b.putBoolean("showPreview", true)
			b.putBoolean("showHeroes", true)
			// An empty gallery launches nothing. The photos reach the gallery through the static
			// ImageGalleryActivity.images field, while the bundle carries only the position and
			// the display flags.
			val photos = activity.getDetails().mediaItems.toPhotoGallery()
			if (photos.isNotEmpty()) {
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
			// Opens the URL with the information string as the page title.
			activity.launchBasicWeb(
				webUrl = url,
				titleId = activity.getString(
					R.string.information
				)
			)
			Unit
		}
		14 -> {
			Unit
		}
		15 -> {
			val tourUuid = p as String
			val vm = receiver as JalmeRelViewModel
			// The tour id is passed to selectTour as received.
			vm.selectTour(tourUuid)
		}
		16 -> {
			Unit
		}
		17 -> {
			false
		}
		18 -> {
			false
		}
		19 -> {
			Unit
		}
		20 -> {
			Unit
		}
		21 -> {
			Unit
		}
		22 -> {
			Unit
		}
		23 -> {
			Unit
		}
		24 -> {
			Unit
		}
		25 -> {
			Unit
		}
		26 -> {
			val venue = p as Venue
			val activity = receiver as VenueListComposeActivity
			// A venue with a null id opens nothing.
			venue.id?.let { venueId ->
				val venueFacilityId = activity.intent.getStringExtra("venueFacilityId") ?: ""
				// The list's current title becomes the sub-screen name.
				val screenSubName = activity.viewModel.uiState.value.title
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
				// Filtering uses allVenues from the same state snapshot being updated, so the
				// query and the filtered list are stored together.
				val filteredResults = vm.filter(query, it.allVenues)
				it.copy(searchQuery = query, filteredVenues = filteredResults)
			}
		}
		else -> {
			0f
		}
	}
}
