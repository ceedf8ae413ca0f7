/*
 * Routes callbacks from several Android and Mapbox listener interfaces to one handler object,
 * chosen by an integer tag. A single instance implements swipe-to-refresh, rendered-feature query,
 * activity-result and task-success listeners. Each override casts target to the type its kind
 * selects and forwards the call. Target and kind are fixed at construction, so they must match: a
 * target of the wrong type for its kind fails its cast when the callback fires. Map queries ignore
 * kind and always treat target as a CaseLambda.
 */
package app.callback

import android.app.AlertDialog
import android.content.Context
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnSuccessListener
import app.account.callbacks.DialogDismissListener
import app.actions.DialogActionListener
import app.callbacks2.LambdaDispatcher
import app.callbacks3.SwitchLambda
import app.ratings.ItemMapper
import app.search.suggest.SuggestionClickHandler
import app.home.StateHolder
import app.ui.lambda.CaseLambda
import com.seltalor.r1smobile.MyApplication
import com.seltalor.r1smobile.activities.account.reservation.myreservations.search.MyReservationsSearchActivity
import com.seltalor.r1smobile.activities.home.HomeScreenComposeActivity
import com.seltalor.r1smobile.activities.search.suggestions.SearchSuggestComposeActivity
import com.seltalor.r1smobile.activities.torsatia.detail.TorsaTiaDetailsFragment
import com.seltalor.r1smobile.activities.torsatia.detail.tour.ElmeNoFragment
import com.seltalor.r1smobile.activities.torsatia.list.TorsaTiaListFragment
import com.seltalor.r1smobile.activities.torsatia.selection.TorsaTiaTourSelectionActivity
import com.seltalor.r1smobile.activities.tour.detail.TourDetailFragment
import com.seltalor.r1smobile.activities.tour.detail.facility.TourFacilityDetailsFragment
import com.seltalor.r1smobile.activities.tour.list.TourListFragment
import com.seltalor.r1smobile.activities.tour.selection.TourSelectionActivity
import com.seltalor.r1smobile.utilities.LocationHandler
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.Feature
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.QueryRenderedFeaturesCallback
import com.seltalor.r1smobile.R

/**
 * Shared callback that dispatches each invocation on [kind] to the handler held in [target].
 */
class TaskCallback(
    public val target: Any,
    public val kind: Int
) : SwipeRefreshLayout.OnRefreshListener, QueryRenderedFeaturesCallback, ActivityResultCallback<Any?>,
    OnSuccessListener<Any?> {
    /**
     * Defaults kind to 1, which no branch names, so every kind-switched callback takes its else
     * path: SwitchLambda on success, TourSelectionActivity on refresh, and
     * HomeScreenComposeActivity on activity result.
     */
    constructor(target: Any) : this(target, 1)

    /**
     * Collapses an ActivityResult to a Boolean that is true only for RESULT_OK and passes it
     * through onActivityResult. Kind 2 and the default branch receive the Boolean they cast to,
     * and kind 9 gets the same Boolean as its raw value.
     */
    fun handleResult(result: ActivityResult) = onActivityResult(result.resultCode == Activity.RESULT_OK)

    override fun onSuccess(it: Any?) {
        // Kind 15 forwards the task result to an ItemMapper, and every other kind treats target as
        // a SwitchLambda. The result is passed on unchanged, including null.
        when (kind) {
            15 -> {
                val item: ItemMapper = target as ItemMapper
                val tmp: Context? = MyApplication.appContext
                item.invoke(it)
                return
            }

            else -> {
                val switch: SwitchLambda = target as SwitchLambda
                switch.invoke(it)
                return
            }
        }
    }

    override fun onRefresh() {
        // Each listed kind maps to one screen's reload method, and unlisted kinds fall to
        // TourSelectionActivity. A cast throws ClassCastException if target is not the screen its
        // kind names.
        when (kind) {
            10 -> {
                val o: TorsaTiaDetailsFragment = target as TorsaTiaDetailsFragment
                o.startRefresh()
                return
            }

            0 -> {
                val o: MyReservationsSearchActivity = target as MyReservationsSearchActivity
                val t: Int = MyReservationsSearchActivity.DEFAULT_INDEX
                // Kind 0 reloads nothing; it only clears the refresh spinner, so the pull gesture
                // ends at once.
                o.binding.swipeRefresh.isRefreshing = false
                return
            }

            17 -> {
                val o: TourDetailFragment = target as TourDetailFragment
                o.refreshTour()
                return
            }

            18 -> {
                val o: TourFacilityDetailsFragment = target as TourFacilityDetailsFragment
                o.loadData()
                return
            }

            20 -> {
                val o: TourListFragment = target as TourListFragment
                o.reloadTours()
                return
            }

            11 -> {
                val o: ElmeNoFragment = target as ElmeNoFragment
                o.loadTourDetails()
                return
            }

            12 -> {
                val o: TorsaTiaListFragment = target as TorsaTiaListFragment
                o.reloadTours()
                return
            }

            14 -> {
                val o: TorsaTiaTourSelectionActivity = target as TorsaTiaTourSelectionActivity
                val t: Int = TorsaTiaTourSelectionActivity.DEFAULT_SELECTION
                o.reloadData()
                return
            }

            else -> {
                val o: TourSelectionActivity = target as TourSelectionActivity
                val t: Int = TourSelectionActivity.DEFAULT_QUANTITY
                o.reloadData()
                return
            }
        }
    }

    override fun run(result: Expected<String, List<QueriedRenderedFeature>>) {
        val type = target
        val callback = type as CaseLambda
        // value is null when the query returned an error. The final call turns that case into an
        // empty list, so the callback always receives a list.
        val features = result.value
        if (features != null) {
            val v = ArrayList<Feature>()
            val iterator = features.iterator()
            while (iterator.hasNext()) {
                val featureValue =
                    iterator.next() as QueriedRenderedFeature
                val f = featureValue.queriedFeature.feature
                // Entries without a feature are dropped. For example, three queried results with
                // one lacking a feature yield a list of two.
                if (f != null) {
                    v.add(f)
                }
            }
            callback.invoke(v)
            return
        }

        callback.invoke(emptyList<Feature>())
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            2 -> {
                val o: SearchSuggestComposeActivity = target as SearchSuggestComposeActivity
                val c: Boolean = result as Boolean
                val code: Int = SearchSuggestComposeActivity.DEFAULT_CODE
                // On a grant, the shared location handler is asked for a ready location, and the
                // result goes to a SuggestionClickHandler bound to this activity with tag 0. On a
                // denial, a dialog titled for location permission offers a cancel button and a
                // settings action.
                if (c) {
                    LocationHandler.Companion.shared().ensureLocationReadyAndGet(
                        o,
                        SuggestionClickHandler(o, 0)
                    )
                } else {
                    AlertDialog.Builder(o, R.style.PermissionAlertDialog).setTitle(o.getString(R.string.location_permission_title)).setMessage(
                        o.getString(
                            R.string.location_permission_message
                        )
                    ).setNegativeButton(
                        o.getString(
                            R.string.cancel_button_label
                        ), DialogDismissListener(13)
                    ).setPositiveButton(
                        o.getString(
                            R.string.location_permission_settings
                        ), DialogActionListener(o, 7)
                    ).show()
                }
                return
            }

            9 -> {
                // Kind 9 expects the state to hold a one-argument function and calls it with the
                // untyped result. Any other stored value fails the cast.
                val type: MutableState<*> = target as MutableState<*>
                (type.value as (Any?) -> Unit).invoke(result)
                return
            }

            else -> {
                val o: HomeScreenComposeActivity = target as HomeScreenComposeActivity
                val c: Boolean = result as Boolean
                val v: Int = HomeScreenComposeActivity.DEFAULT_VALUE
                // A granted permission fetches location only when the activity has a stateHolder,
                // and each result goes to a LambdaDispatcher with tag 5. Without a stateHolder,
                // nothing happens.
                if (c) {
                    val l: StateHolder? = o.stateHolder
                    if (l != null) {
                        LocationHandler.Companion.shared().ensureLocationReadyAndGet(
                            o,
                            { LambdaDispatcher(
                                l,
                                5
                            )(it) }
                        )
                    }
                } else {
                    // On a denial, the navigator is invoked with null if one is set; otherwise the
                    // result is ignored.
                    val t: CaseLambda? = o.navigator
                    if (t != null) {
                        t.invoke(null)
                    }
                }
                return
            }
        }
    }


}
