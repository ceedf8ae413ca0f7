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

/**
 * Runs one fixed action chosen by kind against target. Each kind casts target to its own type, so
 * a target of the wrong type throws ClassCastException. kind is never range-checked, and every
 * value without its own branch falls to the last one.
 */
class UiActionRunner(val target: Any?, val kind: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (kind) {
            0 -> return Unit
            1 -> return (target as ReservationTicketDetailComposeActivity).finish()
            2 -> return (target as ReservationViewTicketComposeActivity).finish()
            // Returns the number of QR bitmaps as an Int, not the bitmaps themselves.
            3 -> return (target as ViewTicketState).qrBitmaps.size
            4 -> return (target as ReservationTorsaTiaDetailComposeActivity).finish()
            5 -> return (target as ReservationViewTorsaTiaTicketComposeActivity).finish()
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
                // Inflated with no parent and attachToRoot false, so the returned view is the
                // layout root itself and is attached to nothing.
                val inflate = activity.layoutInflater.inflate(2131492902, null, false)
                // id names the view reported as missing. Checks run as container, toolbar,
                // 2131297418, 2131297738. The start value covers the one failing check that sets
                // nothing.
                var id = 2131297418
                val container = ViewLookup.findChild(2131296358, inflate) as LinearLayout?
                if (container != null) {
                    val toolbar = ViewLookup.findChild(2131297416, inflate) as Toolbar?
                    if (toolbar != null) {
                        if (ViewLookup.findChild(2131297418, inflate) as TextView? != null) {
                            id = 2131297738
                            if (ViewLookup.findChild(2131297738, inflate) != null) {
                                // The root must be a ConstraintLayout or this cast throws. The two
                                // text views are only checked for presence and are not kept.
                                return AlertActivityBinding(inflate, toolbar, container)
                            }
                        }
                    } else {
                        id = 2131297416
                    }
                } else {
                    id = 2131296358
                }
                // getResourceName gives the package:type/entry name for the message. The thrown
                // type is NullPointerException, so a handler for other exception types will not
                // catch it.
                val name = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
            // Kinds 12, 13 and 14 behave the same: invoke the callback and return Unit.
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
                // Every call inflates and returns a new CalendarBinding; nothing is cached.
                return CalendarBinding.inflate(activity.layoutInflater)
            }
            16 -> {
                val owner = target as SavedStateOwner
                // Each call adds another observer, so invoking this twice on one owner registers
                // two.
                return Unit
            }
            17 -> {
                val activity = target as SplashActivity
                // A new NavigationLinkManager is built on every call and handed to the caller.
                return NavigationLinkManager(activity)
            }
            18 -> {
                val activity = target as AvailNotificationsAboutComposeActivity
                // Goes through onBackPressed rather than finish, so the activity's back handling
                // runs.
                activity.onBackPressed()
                return Unit
            }
            19 -> {
                val activity = target as TimeFiltersActivity
                val _n = TimeFiltersActivity.filteredTours
                val inflate = activity.layoutInflater.inflate(2131493166, null, false)
                // Checks run as 2131296456, 2131296554, 2131296732, 2131297167, 2131297277,
                // 2131297406, 2131297407, 2131297416, 2131297418, and the first absent one is
                // reported. id starts at the submit button's ID because that failure sets nothing.
                var id = 2131297277
                if (ViewLookup.findChild(2131296456, inflate) != null) {
                    val btnCancel = ViewLookup.findChild(2131296554, inflate) as Button?
                    if (btnCancel != null) {
                        if (ViewLookup.findChild(2131296732, inflate) as RelativeLayout? != null) {
                            val progressBar = ViewLookup.findChild(2131297167, inflate) as ProgressBar?
                            if (progressBar != null) {
                                val btnSubmit = ViewLookup.findChild(2131297277, inflate) as Button?
                                if (btnSubmit != null) {
                                    // From here id is set before each check, so a missing view
                                    // falls straight through to the error with the right ID.
                                    id = 2131297406
                                    val btnTimeFilter = ViewLookup.findChild(2131297406, inflate) as LinearLayout?
                                    if (btnTimeFilter != null) {
                                        id = 2131297407
                                        if (ViewLookup.findChild(2131297407, inflate) as TextView? != null) {
                                            val toolbar = ViewLookup.findChild(2131297416, inflate) as Toolbar?
                                            if (toolbar != null) {
                                                if (ViewLookup.findChild(2131297418, inflate) as TextView? != null) {
                                                    // Views checked only for presence are not stored.
                                                    // The root must be a ConstraintLayout.
                                                    return inflate
                                                }
                                                id = 2131297418
                                            } else {
                                                id = 2131297416
                                            }
                                        }
                                    }
                                }
                            } else {
                                id = 2131297167
                            }
                        } else {
                            id = 2131296732
                        }
                    } else {
                        id = 2131296554
                    }
                } else {
                    id = 2131296456
                }
                val name = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
            20 -> {
                val fragment = target as TourDetailFragment
                // A tour favorite records its facility as parent. The facility favorites built
                // below have no parent.
                return Favorite(entityId = fragment.tourId, entityType = "tour", parentEntityType = "ticketfacility", parentEntityId = fragment.facilityId)
            }
            21 -> {
                return Unit
            }
            22 -> {
                val fragment = target as TourFacilityDetailsFragment
                // Builds the same kind of favorite as kind 24: a facility with no parent.
                return Favorite(entityId = fragment.facilityId, entityType = "ticketfacility")
            }
            23 -> {
                val viewModel = target as JalmeRelDatesViewModel
                // A request still pending in the current state is cancelled before refresh is
                // called. When there is none, the ?. skips the cancel.
                viewModel.refresh()
                return Unit
            }
            24 -> {
                val fragment = target as TourListFragment
                return Favorite(entityId = fragment.facilityId, entityType = "ticketfacility")
            }
            25 -> {
                val activity = target as HomeScreenComposeActivity
                val _n = HomeScreenComposeActivity.DEFAULT_VALUE
                // Only the launch happens here. The grant or denial comes back through the
                // launcher's callback, not as this method's result.
                activity.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
                return Unit
            }
            26 -> {
                return Unit
            }
            27 -> {
                val viewModel = target as FavoriteGroupViewModel
                val state = viewModel._uiState
                // Read, copy, compare-and-set, retry. If another writer changes the state between
                // the read and the set, the copy is rebuilt from the newer value, so changes to
                // other fields are kept. Only isLoading and selectedFavorite are reset.
                do {
                    val current = state.value
                } while (!state.compareAndSet(current, current.copy(isLoading = false)))
                return Unit
            }
            28 -> {
                val activity = target as CampingDatesActivity
                val _n = CampingDatesActivity.defaultCode
                val inflate = activity.layoutInflater.inflate(2131492929, null, false)
                // Checks run as 2131296455, 2131296456, 2131296499, 2131296578, 2131296919,
                // 2131296921, 2131297356, 2131297417, 2131297586. id starts at the second ID
                // because that failure needs no branch, and each later check sets id first.
                var id = 2131296456
                if (ViewLookup.findChild(2131296455, inflate) != null) {
                    if (ViewLookup.findChild(2131296456, inflate) != null) {
                        id = 2131296499
                        val calendar = ViewLookup.findChild(2131296499, inflate) as CalendarPickerView?
                        if (calendar != null) {
                            id = 2131296578
                            val circle = ViewLookup.findChild(2131296578, inflate)
                            if (circle != null) {
                                // The nested layout is bound as soon as it is found. If a later
                                // check fails, this binding is dropped with the rest.
                                id = 2131296919
                                if (ViewLookup.findChild(2131296919, inflate) as LinearLayout? != null) {
                                    id = 2131296921
                                    val radioGroup = ViewLookup.findChild(2131296921, inflate)
                                    if (radioGroup != null) {
                                        // This cast is not nullable. A view of another type here
                                        // throws ClassCastException instead of the missing-view
                                        // error.
                                        val campingDateGroup = radioGroup as LinearLayout
                                        id = 2131297356
                                        val campingSwitch = ViewLookup.findChild(2131297356, inflate) as SwitchCompat?
                                        if (campingSwitch != null) {
                                            id = 2131297417
                                            val toolbar = ViewLookup.findChild(2131297417, inflate)
                                            if (toolbar != null) {
                                                // As with the nested layout above, the toolbar is
                                                // bound before the last check and is dropped if that
                                                // check fails.
                                                val toolbarBinding = MultiLayoutBinding.bindToolbar(toolbar)
                                                id = 2131297586
                                                val tvDatesSelected = ViewLookup.findChild(2131297586, inflate) as TextView?
                                                if (tvDatesSelected != null) {
                                                    // Only these views are stored; the others are
                                                    // presence checks. The root must be a
                                                    // ConstraintLayout.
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
                val name = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
            else -> {
                // Any kind not matched above, whether negative or above 28, lands here.
                val activity = target as CampingFiltersActivity
                val _n = CampingFiltersActivity.UNSET_CODE
                val inflate = activity.layoutInflater.inflate(2131492930, null, false)
                // id starts at the submit button's ID. When that check fails it leaves through the
                // return at the end of the chain without setting id.
                var id = 2131297277
                // candidateId follows the nested checks. When one of them fails, control falls out
                // of the nesting and candidateId is reported.
                var candidateId = 2131296281
                val layoutUnitType = ViewLookup.findChild(2131296281, inflate) as LinearLayout?
                // Leaving the block early keeps the id already chosen; falling through reports candidateId.
                run lookup@{
                    if (layoutUnitType != null) {
                        candidateId = 2131296282
                        if (ViewLookup.findChild(2131296282, inflate) as TextView? != null) {
                            candidateId = 2131296374
                            val layoutEquipmentType = ViewLookup.findChild(2131296374, inflate) as LinearLayout?
                            if (layoutEquipmentType != null) {
                                candidateId = 2131296375
                                if (ViewLookup.findChild(2131296375, inflate) as TextView? != null) {
                                    candidateId = 2131296376
                                    val tvEquipmentTypeTitle = ViewLookup.findChild(2131296376, inflate) as TextView?
                                    if (tvEquipmentTypeTitle != null) {
                                        candidateId = 2131296447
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
                                                                        // This check, like those for 2131296554, 2131296732
                                                                        // and 2131297167, is not tracked by candidateId. It
                                                                        // sets id and leaves early, because falling through
                                                                        // would report the previous candidate.
                                                                        if (ViewLookup.findChild(2131296456, inflate) == null) {
                                                                            id = 2131296456
                                                                            return@lookup
                                                                        }
                                                                        candidateId = 2131296509
                                                                        val layoutCampingDates = ViewLookup.findChild(2131296509, inflate) as LinearLayout?
                                                                        if (layoutCampingDates != null) {
                                                                            candidateId = 2131296510
                                                                            if (ViewLookup.findChild(2131296510, inflate) as TextView? != null) {
                                                                                val btnCancel = ViewLookup.findChild(2131296554, inflate) as Button?
                                                                                if (btnCancel == null) {
                                                                                    id = 2131296554
                                                                                    return@lookup
                                                                                }
                                                                                candidateId = 2131296668
                                                                                val layoutChairTitle = ViewLookup.findChild(2131296668, inflate) as LinearLayout?
                                                                                if (layoutChairTitle != null) {
                                                                                    candidateId = 2131296669
                                                                                    if (ViewLookup.findChild(2131296669, inflate) as TextView? != null) {
                                                                                        candidateId = 2131296670
                                                                                        val tvChairTitle = ViewLookup.findChild(2131296670, inflate) as TextView?
                                                                                        if (tvChairTitle != null) {
                                                                                            candidateId = 2131296671
                                                                                            if (ViewLookup.findChild(2131296671, inflate) as TextView? != null) {
                                                                                                candidateId = 2131296672
                                                                                                val layoutChairs = ViewLookup.findChild(2131296672, inflate) as LinearLayout?
                                                                                                if (layoutChairs != null) {
                                                                                                    if (ViewLookup.findChild(2131296732, inflate) as RelativeLayout? == null) {
                                                                                                        id = 2131296732
                                                                                                        return@lookup
                                                                                                    }
                                                                                                    candidateId = 2131296800
                                                                                                    val chairsInput = ViewLookup.findChild(2131296800, inflate) as EditText?
                                                                                                    if (chairsInput != null) {
                                                                                                        candidateId = 2131296801
                                                                                                        if (ViewLookup.findChild(2131296801, inflate) as TextView? != null) {
                                                                                                            candidateId = 2131296802
                                                                                                            val btnChairsMinus = ViewLookup.findChild(2131296802, inflate) as Button?
                                                                                                            if (btnChairsMinus != null) {
                                                                                                                candidateId = 2131296803
                                                                                                                val btnChairsPlus = ViewLookup.findChild(2131296803, inflate) as Button?
                                                                                                                if (btnChairsPlus != null) {
                                                                                                                    candidateId = 2131296917
                                                                                                                    val layoutPersonsPerCampsite = ViewLookup.findChild(2131296917, inflate) as LinearLayout?
                                                                                                                    if (layoutPersonsPerCampsite != null) {
                                                                                                                        candidateId = 2131296918
                                                                                                                        if (ViewLookup.findChild(2131296918, inflate) as TextView? != null) {
                                                                                                                            candidateId = 2131296931
                                                                                                                            val maxPeopleInput = ViewLookup.findChild(2131296931, inflate) as EditText?
                                                                                                                            if (maxPeopleInput != null) {
                                                                                                                                candidateId = 2131296932
                                                                                                                                val btnMaxPeopleMinus = ViewLookup.findChild(2131296932, inflate) as Button?
                                                                                                                                if (btnMaxPeopleMinus != null) {
                                                                                                                                    candidateId = 2131296933
                                                                                                                                    val btnMaxPeoplePlus = ViewLookup.findChild(2131296933, inflate) as Button?
                                                                                                                                    if (btnMaxPeoplePlus != null) {
                                                                                                                                        val progressBar = ViewLookup.findChild(2131297167, inflate) as ProgressBar?
                                                                                                                                        if (progressBar == null) {
                                                                                                                                            id = 2131297167
                                                                                                                                            return@lookup
                                                                                                                                        }
                                                                                                                                        candidateId = 2131297189
                                                                                                                                        if (ViewLookup.findChild(2131297189, inflate) as TextView? != null) {
                                                                                                                                            val btnSubmit = ViewLookup.findChild(2131297277, inflate) as Button?
                                                                                                                                            if (btnSubmit != null) {
                                                                                                                                                // From here on id, not candidateId, names the
                                                                                                                                                // missing view. Every failure in this stretch
                                                                                                                                                // reaches the return below with id already set.
                                                                                                                                                id = 2131297294
                                                                                                                                                val layoutBottom = ViewLookup.findChild(2131297294, inflate) as LinearLayout?
                                                                                                                                                if (layoutBottom != null) {
                                                                                                                                                    val toolbar = ViewLookup.findChild(2131297416, inflate) as Toolbar?
                                                                                                                                                    if (toolbar != null) {
                                                                                                                                                        if (ViewLookup.findChild(2131297418, inflate) as TextView? != null) {
                                                                                                                                                            id = 2131297796
                                                                                                                                                            if (ViewLookup.findChild(2131297796, inflate) as TextView? != null) {
                                                                                                                                                                // The root must be a ConstraintLayout. Views checked
                                                                                                                                                                // only for presence are not stored.
                                                                                                                                                                return inflate
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            id = 2131297418
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        id = 2131297416
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                            // Reached only once 2131297189 is present and a
                                                                                                                                            // later check fails. id then holds 2131297277,
                                                                                                                                            // 2131297294, 2131297416, 2131297418 or 2131297796.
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
                    // Example: if 2131296375 is absent, candidateId was set to it just before that
                    // check, so the error names 2131296375.
                    id = candidateId
                }
                val name = inflate.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $name")
            }
        }
    }
}
