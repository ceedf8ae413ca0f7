/*
 * Runs one of many small actions on target, chosen by the integer kind, and returns its result as
 * Any?. Most kinds cast target to one fixed type and then finish an activity, count QR bitmaps,
 * call a stored lambda, build a Favorite, refresh a view model or launch a permission request.
 * Kinds 11, 19, 28 and the else branch inflate a screen layout and check its child views in a
 * fixed order, returning the root view or a binding when every check passes and otherwise throwing
 * NullPointerException with the resource name of the first missing view. The runner itself holds
 * only its two vals, so one instance can be invoked any number of times.
 */
package app.ui4

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.jalmerel.JalmeRelDatesViewModel
import app.binding.AlertActivityBinding
import app.binding.CalendarBinding
import app.binding.MultiLayoutBinding
import app.coroutines2.ViewTicketState
import app.coroutines4.FavoriteGroupViewModel
import app.reservation.torsatia.TicketUiState
import app.ui2.ViewLookup
import com.seltalor.r1smobile.activities.SplashActivity
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationTicketDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.ticket.ReservationViewTicketComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationTorsaTiaDetailComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.torsatia.ReservationViewTorsaTiaTicketComposeActivity
import com.seltalor.r1smobile.activities.account.reservation.venue.ReservationVenueComposeActivity
import com.seltalor.r1smobile.activities.alert.AlertActivity
import com.seltalor.r1smobile.activities.jalmerel.about.AvailNotificationsAboutComposeActivity
import com.seltalor.r1smobile.activities.camping.CampingDatesActivity
import com.seltalor.r1smobile.activities.camping.CampingFiltersActivity
import com.seltalor.r1smobile.activities.dev.DevMenuActivity
import com.seltalor.r1smobile.activities.facility.FacilityReviewComposeActivity
import com.seltalor.r1smobile.activities.filters.TimeFiltersActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.tour.TourDatesActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.utilities.deeplink.NavigationLinkManager
import savedstate.SavedStateOwner
import com.seltalor.r1smobile.R

/**
 * target is the receiver of the chosen action and kind picks it; any kind outside 0 to 28,
 * negative ones included, reaches the else branch and needs a CampingFiltersActivity.
 */
class UiActionRunner(val target: Any?, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        // Each branch that uses target casts it with as, so a target of the wrong type, or null
        // where a non-null type is expected, throws before the action runs.
        when (kind) {
            // Kinds 0, 10, 21 and 26 return Unit without reading target, so any target, null
            // included, works for them.
            0 -> return Unit
            // finish() returns Unit, so this kind, like 2, 4, 5, 7, 8 and 9, hands Unit back to
            // the caller.
            1 -> return (target as ReservationTicketDetailComposeActivity).finish()
            2 -> return (target as ReservationViewTicketComposeActivity).finish()
            // Returns the size of the state's qrBitmaps as a boxed Int, e.g. 3 for three bitmaps;
            // the list is read once at call time.
            3 -> return (target as ViewTicketState).qrBitmaps.size
            4 -> return (target as ReservationTorsaTiaDetailComposeActivity).finish()
            5 -> return (target as ReservationViewTorsaTiaTicketComposeActivity).finish()
            // Same count as kind 3, read from a TicketUiState instead of a ViewTicketState.
            6 -> return (target as TicketUiState).qrBitmaps.size
            7 -> return (target as DevMenuActivity).finish()
            8 -> return (target as ReservationVenueComposeActivity).finish()
            9 -> return (target as FacilityReviewComposeActivity).finish()
            10 -> {
                return Unit
            }
            11 -> {
                val activity = target as AlertActivity
                val _n = AlertActivity.DEFAULT_INDEX
                // Inflates alert_screen with no parent and attachToRoot false, so the root view
                // returned is detached and becomes the binding's root.
                val inflate = activity.layoutInflater.inflate(R.layout.alert_screen, null, false)
                // id names the view reported as missing. Checks run as container, toolbar,
                // R.id.common_toolbar_title, 2131297738. The start value covers the one failing check that sets
                // nothing.
                var id = R.id.common_toolbar_title
                // A null from ViewLookup.findChild is treated as a missing view; the nullable cast
                // still throws ClassCastException if the view found has another type.
                val container = ViewLookup.findChild(R.id.alert_items_container, inflate) as LinearLayout?
                if (container != null) {
                    val toolbar = ViewLookup.findChild(R.id.common_toolbar, inflate) as Toolbar?
                    if (toolbar != null) {
                        // The title view only has to exist; when it is absent, id keeps its start
                        // value and that ID is reported.
                        if (ViewLookup.findChild(R.id.common_toolbar_title, inflate) as TextView? != null) {
                            // id is set before the divider lookup, so reaching the throw from here
                            // names header_divider.
                            id = R.id.header_divider
                            if (ViewLookup.findChild(R.id.header_divider, inflate) != null) {
                                // Only the root, toolbar and container are passed to the binding;
                                // the title and divider are checked but not stored.
                                return AlertActivityBinding(inflate, toolbar, container)
                            }
                        }
                    } else {
                        // A missing toolbar skips the title and divider lookups, so a later view
                        // is never reported while an earlier one is absent.
                        id = R.id.common_toolbar
                    }
                } else {
                    id = R.id.alert_items_container
                }
                // Resources.getResourceName turns the integer id into its package-qualified name
                // for the message, and throws Resources.NotFoundException if id is not a valid
                // resource.
                val name = inflate.resources.getResourceName(id)
                // Every missing required view ends here; no partial binding is ever returned.
                throw NullPointerException("Missing required view with ID: $name")
            }
            12 -> {
                (target as () -> Any?).invoke()
                return Unit
            }
            13 -> {
                (target as () -> Any?).invoke()
                return Unit
            }
            14 -> {
                (target as () -> Any?).invoke()
                return Unit
            }
            15 -> {
                val activity = target as TourDatesActivity
                val _n = TourDatesActivity.DEFAULT_STATE
                // Returns the binding made by CalendarBinding.inflate from the activity's own
                // layoutInflater; this branch makes no view checks of its own.
                return CalendarBinding.inflate(activity.layoutInflater)
            }
            16 -> {
                // Only the cast does anything here: a target that is not a SavedStateOwner throws
                // ClassCastException, and a matching target gets Unit.
                val owner = target as SavedStateOwner
                return Unit
            }
            17 -> {
                val activity = target as SplashActivity
                // Creates a new NavigationLinkManager for the splash activity on every call; the
                // runner caches nothing.
                return NavigationLinkManager(activity)
            }
            18 -> {
                val activity = target as AvailNotificationsAboutComposeActivity
                // Hands control to the activity's back handling and then returns Unit.
                activity.onBackPressed()
                return Unit
            }
            19 -> {
                val activity = target as TimeFiltersActivity
                val _n = TimeFiltersActivity.filteredTours
                // Inflates time_filters_screen detached, as in kind 11, and checks its views in
                // the order of the nested ifs below.
                val inflate = activity.layoutInflater.inflate(R.layout.time_filters_screen, null, false)
                // Checks run as R.id.content_divider, R.id.dates_reset_button, 2131296732, R.id.loading_progress_bar, R.id.dates_done_button,
                // R.id.time_filter_button, 2131297407, R.id.common_toolbar, R.id.common_toolbar_title, and the first absent one is
                // reported. id starts at the submit button's ID because that failure sets nothing.
                var id = R.id.dates_done_button
                // content_divider is looked up without a cast, so only its absence fails.
                if (ViewLookup.findChild(R.id.content_divider, inflate) != null) {
                    // Each lookup is reached only when every one above it found its view, so the
                    // else branches name exactly the first miss.
                    val btnCancel = ViewLookup.findChild(R.id.dates_reset_button, inflate) as Button?
                    if (btnCancel != null) {
                        // A plain numeric ID is used here; a view found under it must be a
                        // RelativeLayout or the cast throws.
                        if (ViewLookup.findChild(2131296732, inflate) as RelativeLayout? != null) {
                            val progressBar = ViewLookup.findChild(R.id.loading_progress_bar, inflate) as ProgressBar?
                            if (progressBar != null) {
                                val btnSubmit = ViewLookup.findChild(R.id.dates_done_button, inflate) as Button?
                                if (btnSubmit != null) {
                                    // From this check on, id is set just before each lookup, so a
                                    // miss drops straight to the throw with the right ID; a
                                    // missing done button relies on the start value instead.
                                    id = R.id.time_filter_button
                                    val btnTimeFilter = ViewLookup.findChild(R.id.time_filter_button, inflate) as LinearLayout?
                                    if (btnTimeFilter != null) {
                                        id = 2131297407
                                        if (ViewLookup.findChild(2131297407, inflate) as TextView? != null) {
                                            val toolbar = ViewLookup.findChild(R.id.common_toolbar, inflate) as Toolbar?
                                            if (toolbar != null) {
                                                if (ViewLookup.findChild(R.id.common_toolbar_title, inflate) as TextView? != null) {
                                                    // Returns the root view rather than a binding; the
                                                    // views found above are not kept, so a caller has to
                                                    // look them up again.
                                                    return inflate
                                                }
                                                // Reached only when the title is absent, since a
                                                // present title returns.
                                                id = R.id.common_toolbar_title
                                            } else {
                                                id = R.id.common_toolbar
                                            }
                                        }
                                    }
                                }
                            } else {
                                id = R.id.loading_progress_bar
                            }
                        } else {
                            id = 2131296732
                        }
                    } else {
                        id = R.id.dates_reset_button
                    }
                } else {
                    id = R.id.content_divider
                }
                // Same reporting as kind 11: the chosen id is turned into its resource name for
                // the exception text.
                val name = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
            20 -> {
                val fragment = target as TourDetailFragment
                // Builds a new favorite for the tour on every call, with the fragment's facilityId
                // as parent and fixed type strings for both levels.
                return Favorite(entityId = fragment.tourId, entityType = "tour", parentEntityType = "ticketfacility", parentEntityId = fragment.facilityId)
            }
            21 -> {
                return Unit
            }
            22 -> {
                val fragment = target as TourFacilityDetailsFragment
                // Same facility favorite as kind 24 but taken from a TourFacilityDetailsFragment;
                // the parent fields are not passed, so they take whatever defaults Favorite
                // declares.
                return Favorite(entityId = fragment.facilityId, entityType = "ticketfacility")
            }
            23 -> {
                val viewModel = target as JalmeRelDatesViewModel
                // Calls refresh on the view model and returns Unit once refresh returns.
                viewModel.refresh()
                return Unit
            }
            24 -> {
                val fragment = target as TourListFragment
                // Builds a facility-level favorite from the list fragment's facilityId, with no
                // parent fields.
                return Favorite(entityId = fragment.facilityId, entityType = "ticketfacility")
            }
            25 -> {
                val activity = target as HomeScreenComposeActivity
                val _n = HomeScreenComposeActivity.DEFAULT_VALUE
                // Requests the fine location permission through the activity's
                // locationPermissionLauncher; the grant or denial does not come back through this
                // call, which always returns Unit.
                activity.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                return Unit
            }
            26 -> {
                return Unit
            }
            27 -> {
                val viewModel = target as FavoriteGroupViewModel
                // Works on the view model's backing _uiState directly to clear its loading flag.
                val state = viewModel._uiState
                // Read, copy and compareAndSet repeat until no other write landed in between; e.g.
                // if another thread stores a new value after current is read, compareAndSet fails
                // and the loop rereads that newer value.
                do {
                    val current = state.value
                } while (!state.compareAndSet(current, current.copy(isLoading = false)))
                return Unit
            }
            28 -> {
                val activity = target as CampingDatesActivity
                val _n = CampingDatesActivity.defaultCode
                // Inflates camping_dates_screen detached and checks nine child views in the order
                // of the nested ifs.
                val inflate = activity.layoutInflater.inflate(R.layout.camping_dates_screen, null, false)
                // Checks run as 2131296455, R.id.content_divider, R.id.dates_calendar, R.id.dates_action_row, 2131296919,
                // R.id.dates_footer_container, R.id.camping_dates_switch, R.id.dates_footer_toolbar, 2131297586. id starts at the second ID
                // because that failure needs no branch, and each later check sets id first.
                var id = R.id.content_divider
                // The first lookup uses a numeric ID and is the only one whose miss sets id in an
                // else branch.
                if (ViewLookup.findChild(2131296455, inflate) != null) {
                    if (ViewLookup.findChild(R.id.content_divider, inflate) != null) {
                        // From here on id is set before each lookup, so a miss needs no else
                        // branch.
                        id = R.id.dates_calendar
                        val calendar = ViewLookup.findChild(R.id.dates_calendar, inflate) as CalendarPickerView?
                        if (calendar != null) {
                            id = R.id.dates_action_row
                            val circle = ViewLookup.findChild(R.id.dates_action_row, inflate)
                            if (circle != null) {
                                id = 2131296919
                                if (ViewLookup.findChild(2131296919, inflate) as LinearLayout? != null) {
                                    id = R.id.dates_footer_container
                                    val radioGroup = ViewLookup.findChild(R.id.dates_footer_container, inflate)
                                    if (radioGroup != null) {
                                        // This cast has no ?, so a footer container of another
                                        // type throws ClassCastException instead of being reported
                                        // as missing.
                                        val campingDateGroup = radioGroup as LinearLayout
                                        id = R.id.camping_dates_switch
                                        val campingSwitch = ViewLookup.findChild(R.id.camping_dates_switch, inflate) as SwitchCompat?
                                        if (campingSwitch != null) {
                                            id = R.id.dates_footer_toolbar
                                            val toolbar = ViewLookup.findChild(R.id.dates_footer_toolbar, inflate)
                                            if (toolbar != null) {
                                                // The footer toolbar view is passed to
                                                // MultiLayoutBinding.bindToolbar before the last
                                                // check, so that call runs even when
                                                // dates_selected_text then turns out missing.
                                                val toolbarBinding = MultiLayoutBinding.bindToolbar(toolbar)
                                                id = R.id.dates_selected_text
                                                val tvDatesSelected = ViewLookup.findChild(R.id.dates_selected_text, inflate) as TextView?
                                                if (tvDatesSelected != null) {
                                                    // All nine views were found; as in kind 19, the root
                                                    // view is returned, not a binding.
                                                    return inflate
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    id = 2131296455
                }
                // id names the first absent view, e.g. dates_calendar when the calendar lookup
                // returns null.
                val name = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
            else -> {
                // Any kind not matched above lands here, so target must be a
                // CampingFiltersActivity.
                val activity = target as CampingFiltersActivity
                val _n = CampingFiltersActivity.UNSET_CODE
                // Inflates camping_filters_screen detached; the checks below track the view to
                // report with two variables, id and candidateId.
                val inflate = activity.layoutInflater.inflate(R.layout.camping_filters_screen, null, false)
                // id starts at the done button because that view's miss sets nothing and leaves
                // the block through the early return that follows the 2131297189 check.
                var id = R.id.dates_done_button
                // candidateId names the lookup in progress along the main chain; a miss there
                // falls out through every closing brace to the assignment at the end of the block.
                var candidateId = R.id.filters_unit_type_layout
                // This first lookup runs before the block, so its miss falls through with
                // candidateId still at filters_unit_type_layout.
                val layoutUnitType = ViewLookup.findChild(R.id.filters_unit_type_layout, inflate) as LinearLayout?
                // Leaving the block early keeps the id already chosen; falling through reports candidateId.
                run lookup@{
                    if (layoutUnitType != null) {
                        candidateId = 2131296282
                        // Numeric IDs are checked like named ones; this one must be absent or a
                        // TextView.
                        if (ViewLookup.findChild(2131296282, inflate) as TextView? != null) {
                            candidateId = R.id.filters_equipment_type_layout
                            val layoutEquipmentType = ViewLookup.findChild(R.id.filters_equipment_type_layout, inflate) as LinearLayout?
                            if (layoutEquipmentType != null) {
                                candidateId = 2131296375
                                if (ViewLookup.findChild(2131296375, inflate) as TextView? != null) {
                                    candidateId = R.id.filters_equipment_type_title
                                    val tvEquipmentTypeTitle = ViewLookup.findChild(R.id.filters_equipment_type_title, inflate) as TextView?
                                    if (tvEquipmentTypeTitle != null) {
                                        candidateId = 2131296447
                                        // These eight numeric IDs are looked up without a cast, so
                                        // any view type passes and only absence fails.
                                        if (ViewLookup.findChild(2131296447, inflate) != null) {
                                            candidateId = 2131296448
                                            if (ViewLookup.findChild(2131296448, inflate) != null) {
                                                candidateId = 2131296449
                                                if (ViewLookup.findChild(2131296449, inflate) != null) {
                                                    candidateId = 2131296450
                                                    if (ViewLookup.findChild(2131296450, inflate) != null) {
                                                        candidateId = 2131296451
                                                        if (ViewLookup.findChild(2131296451, inflate) != null) {
                                                            candidateId = 2131296452
                                                            if (ViewLookup.findChild(2131296452, inflate) != null) {
                                                                candidateId = 2131296453
                                                                if (ViewLookup.findChild(2131296453, inflate) != null) {
                                                                    candidateId = 2131296454
                                                                    if (ViewLookup.findChild(2131296454, inflate) != null) {
                                                                        // This check, like those for R.id.dates_reset_button, 2131296732
                                                                        // and R.id.loading_progress_bar, is not tracked by candidateId. It
                                                                        // sets id and leaves early, because falling through
                                                                        // would report the previous candidate.
                                                                        if (ViewLookup.findChild(R.id.content_divider, inflate) == null) {
                                                                            id = R.id.content_divider
                                                                            return@lookup
                                                                        }
                                                                        // Tracking through candidateId resumes here, so a
                                                                        // miss on the camping dates layout or the next
                                                                        // TextView falls through to the final assignment.
                                                                        candidateId = R.id.filters_camping_dates_layout
                                                                        val layoutCampingDates = ViewLookup.findChild(R.id.filters_camping_dates_layout, inflate) as LinearLayout?
                                                                        if (layoutCampingDates != null) {
                                                                            candidateId = 2131296510
                                                                            if (ViewLookup.findChild(2131296510, inflate) as TextView? != null) {
                                                                                val btnCancel = ViewLookup.findChild(R.id.dates_reset_button, inflate) as Button?
                                                                                if (btnCancel == null) {
                                                                                    id = R.id.dates_reset_button
                                                                                    return@lookup
                                                                                }
                                                                                candidateId = R.id.filters_chair_title_layout
                                                                                val layoutChairTitle = ViewLookup.findChild(R.id.filters_chair_title_layout, inflate) as LinearLayout?
                                                                                if (layoutChairTitle != null) {
                                                                                    candidateId = 2131296669
                                                                                    if (ViewLookup.findChild(2131296669, inflate) as TextView? != null) {
                                                                                        candidateId = R.id.filters_chair_title
                                                                                        val tvChairTitle = ViewLookup.findChild(R.id.filters_chair_title, inflate) as TextView?
                                                                                        if (tvChairTitle != null) {
                                                                                            candidateId = 2131296671
                                                                                            if (ViewLookup.findChild(2131296671, inflate) as TextView? != null) {
                                                                                                candidateId = R.id.filters_chairs_layout
                                                                                                val layoutChairs = ViewLookup.findChild(R.id.filters_chairs_layout, inflate) as LinearLayout?
                                                                                                if (layoutChairs != null) {
                                                                                                    if (ViewLookup.findChild(2131296732, inflate) as RelativeLayout? == null) {
                                                                                                        id = 2131296732
                                                                                                        return@lookup
                                                                                                    }
                                                                                                    candidateId = R.id.filters_chairs_input
                                                                                                    // EditText lookups are cast like the others; a view
                                                                                                    // of another type with this ID throws
                                                                                                    // ClassCastException rather than being reported.
                                                                                                    val chairsInput = ViewLookup.findChild(R.id.filters_chairs_input, inflate) as EditText?
                                                                                                    if (chairsInput != null) {
                                                                                                        candidateId = 2131296801
                                                                                                        if (ViewLookup.findChild(2131296801, inflate) as TextView? != null) {
                                                                                                            candidateId = R.id.filters_chairs_minus_button
                                                                                                            val btnChairsMinus = ViewLookup.findChild(R.id.filters_chairs_minus_button, inflate) as Button?
                                                                                                            if (btnChairsMinus != null) {
                                                                                                                candidateId = R.id.filters_chairs_plus_button
                                                                                                                val btnChairsPlus = ViewLookup.findChild(R.id.filters_chairs_plus_button, inflate) as Button?
                                                                                                                if (btnChairsPlus != null) {
                                                                                                                    candidateId = R.id.filters_persons_per_campsite_layout
                                                                                                                    val layoutPersonsPerCampsite = ViewLookup.findChild(R.id.filters_persons_per_campsite_layout, inflate) as LinearLayout?
                                                                                                                    if (layoutPersonsPerCampsite != null) {
                                                                                                                        candidateId = 2131296918
                                                                                                                        if (ViewLookup.findChild(2131296918, inflate) as TextView? != null) {
                                                                                                                            candidateId = R.id.filters_max_people_input
                                                                                                                            val maxPeopleInput = ViewLookup.findChild(R.id.filters_max_people_input, inflate) as EditText?
                                                                                                                            if (maxPeopleInput != null) {
                                                                                                                                candidateId = R.id.filters_max_people_minus_button
                                                                                                                                val btnMaxPeopleMinus = ViewLookup.findChild(R.id.filters_max_people_minus_button, inflate) as Button?
                                                                                                                                if (btnMaxPeopleMinus != null) {
                                                                                                                                    candidateId = R.id.filters_max_people_plus_button
                                                                                                                                    val btnMaxPeoplePlus = ViewLookup.findChild(R.id.filters_max_people_plus_button, inflate) as Button?
                                                                                                                                    if (btnMaxPeoplePlus != null) {
                                                                                                                                        val progressBar = ViewLookup.findChild(R.id.loading_progress_bar, inflate) as ProgressBar?
                                                                                                                                        if (progressBar == null) {
                                                                                                                                            id = R.id.loading_progress_bar
                                                                                                                                            return@lookup
                                                                                                                                        }
                                                                                                                                        // 2131297189 is the last lookup tracked by
                                                                                                                                        // candidateId; once it passes, every later miss
                                                                                                                                        // reports through id.
                                                                                                                                        candidateId = 2131297189
                                                                                                                                        if (ViewLookup.findChild(2131297189, inflate) as TextView? != null) {
                                                                                                                                            val btnSubmit = ViewLookup.findChild(R.id.dates_done_button, inflate) as Button?
                                                                                                                                            if (btnSubmit != null) {
                                                                                                                                                // id is set after the done button lookup, so a
                                                                                                                                                // missing done button still reports
                                                                                                                                                // dates_done_button from the start value.
                                                                                                                                                id = R.id.filters_bottom_layout
                                                                                                                                                val layoutBottom = ViewLookup.findChild(R.id.filters_bottom_layout, inflate) as LinearLayout?
                                                                                                                                                if (layoutBottom != null) {
                                                                                                                                                    val toolbar = ViewLookup.findChild(R.id.common_toolbar, inflate) as Toolbar?
                                                                                                                                                    if (toolbar != null) {
                                                                                                                                                        if (ViewLookup.findChild(R.id.common_toolbar_title, inflate) as TextView? != null) {
                                                                                                                                                            // id moves to 2131297796 only after the title is
                                                                                                                                                            // found, so a missing title keeps
                                                                                                                                                            // common_toolbar_title from the else branch.
                                                                                                                                                            id = 2131297796
                                                                                                                                                            if (ViewLookup.findChild(2131297796, inflate) as TextView? != null) {
                                                                                                                                                                // Every required view was found; the root view is
                                                                                                                                                                // returned from invoke itself, not just from the
                                                                                                                                                                // lambda.
                                                                                                                                                                return inflate
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            id = R.id.common_toolbar_title
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        id = R.id.common_toolbar
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // Reached only once 2131297189 is present and a
                                                                                                                                            // later check fails. id then holds R.id.dates_done_button,
                                                                                                                                            // R.id.filters_bottom_layout, R.id.common_toolbar, R.id.common_toolbar_title or 2131297796.
                                                                                                                                            return@lookup
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after a main-chain miss; e.g. when filters_equipment_type_title
                    // is absent, candidateId already holds that ID and it becomes the one
                    // reported.
                    id = candidateId
                }
                // Same reporting as the other layout kinds: the resource name of id goes into the
                // exception text.
                val name = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
    }
}
