/*
 * Reacts to the campground view model's emissions, with the case index fixed at construction
 * deciding whether each value is read as a navigation event or as a UI state. Navigation events
 * either open another activity through navigateTo or build and show a full-screen alert dialog
 * whose buttons are wired to CampgroundClickListener cases. UI states copy the fragment's
 * arguments into the view model, start or stop the refresh spinner, or render the result list and
 * filter buttons. The dialog is stored in fragment.dialog so the click listeners can dismiss it
 * later, and any earlier dialog is dismissed before a new one takes its place.
 */
package app.cyravia

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.seltalor.r1smobile.R
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.jalmerel.notifications.AvailNotificationsComposeActivity
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.activities.camping.campsite.CampsiteActivity
import com.seltalor.r1smobile.model.Rate
import com.seltalor.r1smobile.utilities.canUse
import com.seltalor.r1smobile.utilities.isDisabled
import com.seltalor.r1smobile.utilities.navigateTo
import com.seltalor.r1smobile.utilities.updateBadge
import app.belbenor.PassActionClickListener
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector
import app.search.ResultListAdapter

/**
 * Handles the campground view model's emissions in the fragment.
 *
 * @param caseIndex 0 for navigation events, anything else for UI state events.
 */
class CampgroundEventCollector(private val fragment: CampgroundFragment, private val caseIndex: Int) : FlowCollector<Any?> {
    /**
     * Case 1 uses the same kind of cast for CyraviaUiState, so the wrong type of value throws in
     * either case.
     */
    override suspend fun emit(value: Any?): Unit {
        when (caseIndex) {
            // The cast throws ClassCastException if this collector receives anything other than a
            // CyraviaNavigationEvent.
            0 -> when (val event = value as CyraviaNavigationEvent) {
                // LoginNavigation is matched by equality, not with is, unlike the other event
                // types.
                LoginNavigation -> fragment.navigateTo(LoginSignupComposeActivity::class.java)
                is TrackScreen -> fragment.trackVisibleScreen()
                is NavigateToCampsiteDetails -> fragment.navigateTo(CampsiteActivity::class.java, event.bundle, 0)
                is NavigateToFilters -> fragment.navigateTo(CampingFiltersActivity::class.java, event.bundle)
                is NavigateToAlerts -> fragment.navigateTo(AvailNotificationsComposeActivity::class.java, event.bundle)
                is NavigateToCampingDates -> fragment.navigateTo(CampingDatesActivity::class.java, event.bundle)
                is NavigateToDayUseDates -> fragment.navigateTo(DayUseDatesActivity::class.java, event.bundle)
                is PresentUnavailableDialog -> {
                    // The old dialog is dismissed before the field is overwritten, so it cannot
                    // stay on screen with no reference left to it.
                    fragment.dialog?.dismiss()
                    val type = event.type
                    // When canUse yields null, no dialog is built, and the previous one has
                    // already been dismissed.
                    fragment.activity.canUse()?.let { activity ->
                        fragment.dialog = Dialog(activity)

                        // The content view must be set before the findViewById calls below,
                        // because they search this inflated layout.
                        fragment.dialog?.setContentView(R.layout.mobile_dialog_common)

                        // A type outside 0 to 3 leaves the title, message and select button as the
                        // layout defines them, while cancel and learn are still wired and the
                        // dialog is still shown.
                        when (type) {

                            0 -> {
                                fragment.dialog?.findViewById<TextView>(R.id.dialog_title)?.text =
                                    fragment.getString(R.string.alert_dialog_title_campground)

                                fragment.dialog?.findViewById<TextView>(R.id.dialog_message)?.text =
                                    fragment.getString(R.string.alert_dialog_message_campground)

                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)?.apply {
                                    text =
                                        fragment.getString(R.string.alert_dialog_button_campground)
                                    visibility = View.VISIBLE
                                }

                                // Select maps to click case 5, which reloads monthly availability
                                // from today and closes the dialog.
                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)
                                    ?.setOnClickListener(
                                        CampgroundClickListener(fragment,
                                            5)
                                    )
                            }

                            1 -> {
                                fragment.dialog?.findViewById<TextView>(R.id.dialog_title)?.text =
                                    fragment.getString(R.string.alert_dialog_title_sites)

                                fragment.dialog?.findViewById<TextView>(R.id.dialog_message)?.text =
                                    fragment.getString(R.string.alert_dialog_message_sites)

                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)?.text =
                                    fragment.getString(R.string.alert_dialog_button_sites)

                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)?.visibility =
                                    View.VISIBLE

                                // Select maps to click case 6, which only closes the dialog.
                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)
                                    ?.setOnClickListener(CampgroundClickListener(fragment,
                                        6))
                            }

                            2 -> {
                                fragment.dialog?.findViewById<TextView>(R.id.dialog_title)?.text =
                                    fragment.getString(R.string.season_dialog_title)

                                val spannable = SpannableStringBuilder()
                                spannable.append(fragment.getString(R.string.season_dialog_message))
                                // The start offset is saved so the color span covers exactly the
                                // heading appended next.
                                val seasonTitleStart = spannable.length
                                val and = "\n\nSeason Dates:\n"
                                // The bold span covers only the appended heading, and
                                // EXCLUSIVE_EXCLUSIVE keeps it from spreading over later text. For
                                // example, after a 40-character message the 16-character heading
                                // spans offsets 40 to 56.
                                spannable.append(and, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannable.setSpan(ForegroundColorSpan(Color.BLACK), seasonTitleStart, seasonTitleStart + and.length, 0)

                                val seasons = fragment.viewModel
                                val cyravia = seasons.cyravia
                                val upcomingSeasons = arrayListOf<Rate>()
                                val now = Date()

                                // Keep only rates whose season has not started or ended yet
                                for (campsite in cyravia) {
                                    val startDate = campsite.seasonStart
                                    val endDate = campsite.seasonEnd
                                    // A rate is kept only when both dates are set and both the
                                    // start and the end are now or later. A season starting
                                    // tomorrow and ending next month is kept, while one that
                                    // started last week is dropped even if it has not ended.
                                    if (startDate != null && endDate != null && startDate.compareTo(now) >= 0) {
                                        if (endDate.compareTo(now) >= 0) {
                                            upcomingSeasons.add(campsite)
                                        }
                                    }
                                }

                                val seasonString = if (upcomingSeasons.isNotEmpty()) {
                                    var message = ""
                                    // Each season's text is followed by a newline.
                                    for (it in upcomingSeasons) {
                                        message = message + it.seasonInfo() + "\n"
                                    }

                                    // The trailing newline is cut off, so for seasons "A" and "B"
                                    // the string "A\nB\n" becomes "A\nB". The list is non-empty
                                    // here, so the length is at least 1.
                                    message.substring(0, message.length - 1)
                                } else "Sorry, there are no upcoming seasons for this campground."

                                spannable.append(seasonString)
                                fragment.dialog?.findViewById<TextView>(R.id.dialog_message)?.text =
                                    spannable

                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)?.text =
                                    fragment.getString(R.string.season_dialog_button)

                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)?.visibility =
                                    View.VISIBLE

                                // Index 7 falls to the listener's else branch, which records a
                                // view event and then closes the dialog.
                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)
                                    ?.setOnClickListener(CampgroundClickListener(fragment,
                                        7))
                            }

                            3 -> {
                                fragment.dialog?.findViewById<TextView>(R.id.dialog_title)?.text =
                                    fragment.getString(R.string.alert_dialog_title)

                                fragment.dialog?.findViewById<TextView>(R.id.dialog_message)?.text =
                                    fragment.getString(R.string.alert_dialog_message)

                                // INVISIBLE hides the button but keeps its space in the layout,
                                // and no select listener is set for this type.
                                fragment.dialog?.findViewById<Button>(R.id.dialog_select)?.visibility =
                                    View.INVISIBLE
                            }
                        }

                        // This is Cancel
                        fragment.dialog?.findViewById<Button>(R.id.dialog_cancel)
                            ?.setOnClickListener(CampgroundClickListener(fragment, 0))

                        // The learn button is wired for every dialog type, whatever the select
                        // button does.
                        fragment.dialog?.findViewById<Button>(R.id.dialog_learn)
                            ?.setOnClickListener(PassActionClickListener(9, fragment, activity))

                        fragment.dialog?.show()
                        // After showing, the window is stretched to fill the screen in both
                        // directions.
                        fragment.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                }
            }

            else -> when (val uiEvent = value as CyraviaUiState) {
                // The three fields are set only when the arguments hold a campgroundId. Without
                // arguments or without that key, the view model keeps its values.
                Initial -> fragment.viewModel.apply {
                    fragment.arguments?.let { bundle ->
                        bundle.getString("campgroundId")
                            ?.let { id ->
                                this.campgroundId = id
                                // A missing boolean key reads as false, and a missing name becomes
                                // an empty string.
                                this.longTermFilter = bundle.getBoolean("ApplyLongTermStayFilter")
                                this.campgroundName = bundle.getString("campgroundAvailability").orEmpty()
                            }
                    }
                }

                // Starts the refresh spinner; Idle and RenderCyraviaList stop it.
                Loading -> fragment.binding.swipeRefresh.isRefreshing = true

                Idle -> fragment.binding.swipeRefresh.isRefreshing = false
                is RenderCyraviaList -> uiEvent.let { event ->
                    fragment.binding.apply {
                        // Each render creates a new adapter. A null seasonRates is replaced by a
                        // default Rate.
                        recyclerView.adapter = ResultListAdapter(event.data, event.seasonRates ?: Rate(), fragment)
                        searchInput.apply {
                            setText(event.currentDateSelection)
                            // isDisabled receives true exactly when a date selection is present,
                            // and false for null or empty.
                            isDisabled(event.currentDateSelection.isNullOrEmpty().not())
                        }
                        filterButton.apply {
                            updateBadge(event.countFilters)
                            // With countFilters 2 the button gets button_filter_clear and a white
                            // tint. With 0 it gets button_filter and grey.
                            val highlighted = event.countFilters > 0
                            val background = if (highlighted) R.drawable.button_filter_clear
                            else R.drawable.button_filter

                            val tint = fragment.requireContext().getColor(
                                if (highlighted) R.color.white
                                else R.color.grey
                            )

                            setBackgroundResource(background)
                            imageTintList = ColorStateList.valueOf(tint)
                        }
                        clearButton.apply {
                            // Whatever the filter count, the clear button always shows no badge
                            // and the highlighted style.
                            updateBadge(0)
                            val tint = fragment.requireContext().getColor(R.color.white)

                            setBackgroundResource(R.drawable.button_filter_clear)
                            imageTintList = ColorStateList.valueOf(tint)
                        }
                        // This stops the spinner that Loading started, just as Idle does.
                        swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }
}
