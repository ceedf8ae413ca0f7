/*
 * Produces a value on demand for one of several screens; caseId picks the branch and target is
 * cast to the screen or view model that branch expects. Case 0 inflates a calendar binding. Cases
 * 1, 12 and the else branch inflate a layout and look up each required child in a fixed order,
 * returning a binding or a list of views when all are present. Otherwise the first missing child
 * ends the search and is reported in a NullPointerException that names its resource. The other
 * branches build Favorite records, finish or refresh their target, or write an error into a view
 * model's state, while cases 2, 3 and 8 just return Unit.
 */
package app.icons

import app.account.AccountViewModel
import app.account.PasswordResetErrorMapper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.CalendarBinding
import app.binding.CardLayoutBinding
import app.binding.MultiLayoutBinding
import app.binding.SelectDatesBinding
import app.binding.VenueDatesBinding
import com.seltalor.r1smobile.activities.account.login.LoginSignupComposeActivity
import com.seltalor.r1smobile.activities.camping.DayUseDatesActivity
import com.seltalor.r1smobile.activities.camping.campground.main.CampgroundMainFragment
import com.seltalor.r1smobile.activities.offline.payment.SelectDatesActivity
import com.seltalor.r1smobile.activities.venue.dates.VenueDateActivity
import com.seltalor.r1smobile.activities.venue.item.VenueItemFragment
import com.seltalor.r1smobile.activities.venue.list.VenueListFragment
import com.seltalor.r1smobile.activities.venue.v2.list.VenueListComposeActivity
import com.seltalor.r1smobile.datepicker.CalendarPickerView
import com.seltalor.r1smobile.model.Favorite
import com.seltalor.r1smobile.views.AlertView
import com.seltalor.r1smobile.views.toolbar.AppBarBlurLayout
import com.google.android.material.tabs.TabLayout
import forgotpassword.SignUpViewModel
import app.reservation3.VenueReservationViewModel
import app.ui2.ActivityNavigator
import ui.ViewFinder
import com.seltalor.r1smobile.R

// Deferred initializers shared by several screens, selected by caseId.
class ViewBindingLambda(val target: Any, val caseId: Int) :
    () -> Any {
        /**
         * Each branch casts target without checking, so pairing a caseId with the wrong target
         * type throws ClassCastException. The result is typed Any, so the caller must cast it to
         * whatever its case produces.
         */
        override fun invoke(): Any {
            when (caseId) {
            0 -> {
                val activity = target as DayUseDatesActivity

                return CalendarBinding.inflate(activity.layoutInflater)
            }
            1 -> {
                val activity = target as VenueDateActivity
                // Inflated with no parent and without attaching, so the caller decides where the
                // root view goes.
                val view = activity.layoutInflater.inflate(R.layout.venue_dates_screen, null, false)
                // Yields the id of the first required child view that is missing
                val missingId: Int = run {
                    // Each check either falls through or leaves run with the missing id, so only
                    // the first missing view in this order is reported. The two ImageView checks
                    // only require that the views exist; neither view is kept.
                    if (ViewFinder.findChildViewById(2131296455, view) as ImageView? == null) return@run 2131296455
                    if (ViewFinder.findChildViewById(R.id.content_divider, view) as ImageView? == null) return@run R.id.content_divider
                    val calendar = ViewFinder.findChildViewById(R.id.dates_calendar, view) as CalendarPickerView?
                        ?: return@run R.id.dates_calendar
                    val headerView = ViewFinder.findChildViewById(R.id.dates_action_row, view) ?: return@run R.id.dates_action_row
                    val header = CardLayoutBinding.bindHeader(headerView)
                    if (ViewFinder.findChildViewById(2131296919, view) as LinearLayout? == null) return@run 2131296919
                    if (ViewFinder.findChildViewById(R.id.dates_footer_container, view) == null) return@run R.id.dates_footer_container
                    // The footer container only has to exist, while the footer toolbar view is
                    // kept and turned into a toolbar binding.
                    val toolbarView = ViewFinder.findChildViewById(R.id.dates_footer_toolbar, view) ?: return@run R.id.dates_footer_toolbar
                    val toolbar = CardLayoutBinding.bindToolbar(toolbarView)
                    // Because run is inline, this return leaves invoke itself, not just run.
                    // Reaching the line after run therefore always means a view was missing.
                    return VenueDatesBinding(view as LinearLayout, calendar, header, toolbar)
                }
                // getResourceName gives the id's package:type/entry name, so a missing
                // dates_action_row is reported by that entry name rather than by its number.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> {
                return Unit
            }
            3 -> {
                return Unit
            }
            4 -> {
                val activity = target as LoginSignupComposeActivity
                // When this activity is the root of its task, home is opened first, so finishing
                // does not leave the task without a screen.
                if (activity.isTaskRoot) {
                    ActivityNavigator.navigateHome(activity)
                }
                activity.finish()
                return Unit
            }
            5 -> {
                val fragment = target as VenueItemFragment
                val url = fragment.venueId
                // Builds a favorite for one venue: the venue id goes in the slot held by the local
                // named url, next to the facility id and two fixed strings, with null as the first
                // and fourth arguments.
                return Favorite(
                    null, fragment.venueFacilityId, "venuereservations_venue", null,
                    "venuereservations", url,
                )
            }
            6 -> {
                val fragment = target as VenueListFragment
                // Uses the three-argument form, which carries only the facility id and one fixed
                // string.
                return Favorite(
                    null, fragment.venueFacilityId, "venuereservations",
                )
            }
            7 -> {
                val vm = target as VenueReservationViewModel

                vm.refresh()
                return Unit
            }
            8 -> {
                return Unit
            }
            9 -> {
                val vm = target as AccountViewModel

                val source = vm.state
                // compareAndSet fails if another writer changed the state between the read and the
                // write. The copy is then rebuilt from the fresh value until the swap succeeds, so
                // the other fields are never overwritten with stale data.
                while (true) {
                    val state = source.value
                    if (source.compareAndSet(state, state.copy(errorCode = PasswordResetErrorMapper.TokenNotRecovered))) break
                }
                return Unit
            }
            10 -> {
                val vm = target as SignUpViewModel
                val source = vm.uiStateFlow
                while (true) {
                    val state = source.value
                    // Loading is cleared and the error is set in one swap, so observers never see
                    // the error while loading is still true.
                    val updated = state.copy(
                        isLoading = false,
                        error = "Error getting token. Please try again.",
                    )
                    if (source.compareAndSet(state, updated)) break
                }
                return Unit
            }
            11 -> {
                val activity = target as VenueListComposeActivity

                activity.finish()
                return Unit
            }
            12 -> {
                val fragment = target as CampgroundMainFragment

                // Inflated detached, as in case 1; the root must be a CoordinatorLayout or the
                // cast in the returned list throws.
                val root = fragment.layoutInflater.inflate(R.layout.campground_main_screen, null, false)

                // Yields the id of the first required child view that is missing
                val missingId: Int = run {
                    val alertView = ViewFinder.findChildViewById(R.id.campground_main_alert, root) as AlertView?
                        ?: return@run R.id.campground_main_alert
                    val appBar = ViewFinder.findChildViewById(R.id.blur_app_bar, root) as AppBarBlurLayout?
                        ?: return@run R.id.blur_app_bar
                    val firstButton = ViewFinder.findChildViewById(2131296439, root) as Button?
                        ?: return@run 2131296439
                    val compat = ViewFinder.findChildViewById(2131296514, root) as LinearLayoutCompat?
                        ?: return@run 2131296514
                    // This view only has to exist; unlike the other twelve lookups, it is not
                    // added to the returned list.
                    if (ViewFinder.findChildViewById(2131296641, root) == null) return@run 2131296641
                    val frame = ViewFinder.findChildViewById(2131296750, root) as FrameLayout?
                        ?: return@run 2131296750
                    val secondButton = ViewFinder.findChildViewById(2131296792, root) as Button?
                        ?: return@run 2131296792
                    val firstImage = ViewFinder.findChildViewById(2131296928, root) as ImageView?
                        ?: return@run 2131296928
                    val thirdButton = ViewFinder.findChildViewById(2131296980, root) as Button?
                        ?: return@run 2131296980
                    val pager = ViewFinder.findChildViewById(R.id.campground_main_pager, root) as ViewPager2?
                        ?: return@run R.id.campground_main_pager
                    val progressBar = ViewFinder.findChildViewById(R.id.loading_progress_bar, root) as ProgressBar?
                        ?: return@run R.id.loading_progress_bar
                    val secondImage = ViewFinder.findChildViewById(2131297199, root) as ImageView?
                        ?: return@run 2131297199
                    val tabs = ViewFinder.findChildViewById(R.id.tabs_container, root) as TabLayout?
                        ?: return@run R.id.tabs_container
                    // Returns a plain list rather than a binding: the root comes first, then the
                    // kept views in lookup order. A caller can pick a view out of it only by
                    // position.
                    return listOf(
                        root as CoordinatorLayout,
                        alertView,
                        appBar,
                        firstButton,
                        compat,
                        frame,
                        secondButton,
                        firstImage,
                        thirdButton,
                        pager,
                        progressBar,
                        secondImage,
                        tabs,
                    )
                }
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }
            else -> {
                // Reached for every caseId not listed above, including negative values.
                val activity = target as SelectDatesActivity
                val view = activity.layoutInflater.inflate(R.layout.select_dates_screen, null, false)

                // Yields the id of the first required child view that is missing
                val missingId: Int = run {
                    if (ViewFinder.findChildViewById(2131296455, view) as ImageView? == null) return@run 2131296455
                    if (ViewFinder.findChildViewById(R.id.content_divider, view) as ImageView? == null) return@run R.id.content_divider
                    val calendar = ViewFinder.findChildViewById(R.id.dates_calendar, view) as CalendarPickerView?
                        ?: return@run R.id.dates_calendar
                    if (ViewFinder.findChildViewById(2131296541, view) as TextView? == null) return@run 2131296541
                    val headerView = ViewFinder.findChildViewById(R.id.dates_action_row, view) ?: return@run R.id.dates_action_row
                    val header = CardLayoutBinding.bindHeader(headerView)
                    // The included card only has to exist and pass the checks below; none of its
                    // views are passed into the binding.
                    val summaryView = ViewFinder.findChildViewById(R.id.pass_type_card_close, view) ?: return@run R.id.pass_type_card_close
                    // Views missing inside the included layout are reported against that layout
                    val summaryMissingId = when {
                        // Unlike the outer checks, a miss here throws at once, naming the id
                        // through summaryView's resources. For example, a missing
                        // guests_plus_button stops the search even if later outer views are
                        // missing too.
                        ViewFinder.findChildViewById(R.id.guests_minus_button, summaryView) as ImageView? == null -> R.id.guests_minus_button
                        ViewFinder.findChildViewById(R.id.guests_plus_button, summaryView) as ImageView? == null -> R.id.guests_plus_button
                        ViewFinder.findChildViewById(2131297094, summaryView) as ConstraintLayout? == null -> 2131297094
                        ViewFinder.findChildViewById(2131297210, summaryView) as RecyclerView? == null -> 2131297210
                        ViewFinder.findChildViewById(2131297567, summaryView) as TextView? == null -> 2131297567
                        ViewFinder.findChildViewById(2131297604, summaryView) as TextView? == null -> 2131297604
                        ViewFinder.findChildViewById(2131297610, summaryView) as TextView? == null -> 2131297610
                        ViewFinder.findChildViewById(2131297673, summaryView) as TextView? == null -> 2131297673
                        else -> null
                    }
                    if (summaryMissingId != null) {
                        throw NullPointerException(
                            "Missing required view with ID: " + summaryView.resources.getResourceName(summaryMissingId),
                        )
                    }
                    val actionsView = ViewFinder.findChildViewById(R.id.date_option_buttons, view) ?: return@run R.id.date_option_buttons
                    // Nested labelled runs: return@actions hands out the finished
                    // MultiLayoutBinding as actions, while return@ids yields the first missing
                    // button id. That id is then thrown against actionsView's resources, not the
                    // outer root's.
                    val actions = run actions@{
                        val actionsMissingId: Int = run ids@{
                            val firstButton = ViewFinder.findChildViewById(R.id.date_option_button_1, actionsView) as Button?
                                ?: return@ids R.id.date_option_button_1
                            val secondButton = ViewFinder.findChildViewById(R.id.date_option_button_2, actionsView) as Button?
                                ?: return@ids R.id.date_option_button_2
                            val thirdButton = ViewFinder.findChildViewById(R.id.date_option_button_3, actionsView) as Button?
                                ?: return@ids R.id.date_option_button_3
                            val fourthButton = ViewFinder.findChildViewById(R.id.date_option_button_4, actionsView) as Button?
                                ?: return@ids R.id.date_option_button_4
                            return@actions MultiLayoutBinding(
                                actionsView as ConstraintLayout,
                                firstButton,
                                secondButton,
                                thirdButton,
                                fourthButton,
                                0,
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + actionsView.resources.getResourceName(actionsMissingId),
                        )
                    }
                    if (ViewFinder.findChildViewById(R.id.dates_footer_container, view) == null) return@run R.id.dates_footer_container
                    if (ViewFinder.findChildViewById(2131297155, view) as TextView? == null) return@run 2131297155
                    val toolbarView = ViewFinder.findChildViewById(R.id.dates_footer_toolbar, view) ?: return@run R.id.dates_footer_toolbar
                    val toolbar = CardLayoutBinding.bindToolbar(toolbarView)
                    // The same non-local return as in case 1; the five-argument call resolves to
                    // the private helper at the end of this file.
                    return SelectDatesBinding(
                        view as RelativeLayout,
                        calendar,
                        header,
                        actions,
                        toolbar,
                    )
                }
                // Reached only when an outer check left run; a miss inside the included card or
                // the option button row throws its own exception before this point.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}

/** The date picker screen's binding from the views that the else branch above finds. */
@Suppress("UNUSED_PARAMETER")
private fun SelectDatesBinding(root: RelativeLayout, calendar: CalendarPickerView, header: Any, actions: Any, toolbar: Any) =
    SelectDatesBinding.bind(root)
