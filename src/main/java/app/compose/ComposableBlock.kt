/*
 * Stores one of fifteen composable calls as a two-argument function that a composition can invoke
 * later. A constructor records a mode, an integer and two untyped arguments. When invoke runs, it
 * casts those arguments and the incoming composer to the types the selected branch needs. If the
 * mode and the stored types do not match, invoke throws a ClassCastException and nothing is
 * checked at construction.
 */
package app.compose

import app.actions.UiActionRunner
import app.campground.ui.CampgroundCardUiModel
import app.coroutines2.ViewTicketUiState
import app.favorites.map.DatesFilterRow
import app.navigation5.NavActionCallback
import app.permit.ui.PermitDetailActions
import app.recarea.GatewayComponents
import app.search.suggest.ActivityAction
import app.search.suggest.DeferredSearchLambda
import app.search.ui2.FeedbackScreens
import app.search.ui2.PermitComposables
import app.search.ui2.ReservationScreens
import app.search.ui2.SearchScreenContent
import app.lorrovio.landing.LorroVioLandingActionLambda
import app.ui2.AlertScreens
import app.ui2.CalendarHeaders
import app.ui2.CampgroundComposables
import app.ui2.CollapsibleComponents
import app.ui2.IntegerUtils
import app.ui2.TourComposables
import venuedetails.VenueDetailsClickAction
import calendar.CalendarColors
import miravan.MiraVanUiModel

/* Each mode renders a different composable with the two captured arguments. */
@Suppress("UNCHECKED_CAST")
class ComposableBlock : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke; any value outside 0 to 13, negatives included, falls through
     * to the ActionButtonRow branch.
     */
    @JvmField val mode: Int
    /**
     * In modes 0, 1 and 9 this is passed on as content. In every other mode it is only combined as
     * value or 1 to form the flags argument.
     */
    @JvmField val value: Int
    @JvmField val primary: Any?
    @JvmField val secondary: Any?

    constructor(value: Int, onRatingChanged: Function1<*, *>, modifier: Q0.q_2, ignored: Int) {
        // This constructor always selects mode 9, so value becomes the rating passed to RatingRow;
        // its last parameter is not stored.
        this.mode = 9
        this.value = value
        this.primary = onRatingChanged
        this.secondary = modifier
    }

    /**
     * The composer is cast in every branch, but the changed argument is read only in mode 0. Each
     * branch returns Unit after its composable call.
     */
    override fun invoke(composerObject: Any?, changed: Any?): Any? {
        when (mode) {
            0 -> {
                val html = primary as String
                val modifier = secondary as Q0.q_2
                val composer = composerObject as E0.m_2
                // Only mode 0 derives its flags from the incoming changed argument, the html text
                // and fixed literals, rather than from the stored value.
                val flags = w0.j.a(changed as Int?, html, "\$html", 385)
                CollapsibleHeader.HtmlText(html, value, modifier, composer, flags)
            }
            1 -> {
                val text = primary as String
                val options = secondary as M4.v_2
                val composer = composerObject as E0.m_2
                // Mode 1 passes a fixed flag argument, so value reaches LabeledValue only as
                // content.
                val flags = E0.d_2.Y(1)
                IntegerUtils.LabeledValue(text, value, options, composer, flags)
            }
            // In this mode and the rest through 13, value feeds only the flags as value or 1; for
            // example, value 6 gives 7, and value 7 stays 7.
            2 -> CalendarHeaders.WeekDayHeader(primary as List<*>, secondary as CalendarColors, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            3 -> CollapsibleComponents.PermitDetailActionItem(primary as PermitDetailActions, secondary as Q0.q_2, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            4 -> PermitComposables.LorroVioLandingAction(primary as LorroVioLandingActionLambda, secondary as Q0.q_2, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            5 -> GatewayComponents.UiActionButton(primary as UiActionRunner, secondary as Q0.q_2, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            6 -> GatewayComponents.CoroutineActionButton(primary as CoroutineLambda, secondary as Q0.q_2, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            7 -> SearchScreenContent.showClearHistory(primary as DeferredSearchLambda, secondary as Q0.q_2, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            8 -> SearchScreenContent.showCurrentLocation(primary as ActivityAction, secondary as Q0.q_2, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            9 -> {
                val function1 = primary as Function1<Any?, Unit>
                val modifier = secondary as Q0.q_2
                val composer = composerObject as E0.m_2
                // Flags are a constant here, since value is already spent as the rating argument.
                val flags = E0.d_2.Y(433)
                FeedbackScreens.RatingRow(value, function1, modifier, composer, flags)
            }
            10 -> {
                val viewTicketUiState = primary as ViewTicketUiState
                val onPageChanged = secondary as Function1<Any?, Unit>
                ReservationScreens.ViewTicketPager(viewTicketUiState, onPageChanged, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            }
            11 -> {
                val function0 = primary as Function0<Unit>
                val navActionCallback = secondary as NavActionCallback
                DatesFilterRow.FavoriteSearchFilterRow(function0, navActionCallback, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            }
            12 -> {
                val campgroundCardUiModel = primary as CampgroundCardUiModel
                CampgroundComposables.CampgroundItem(campgroundCardUiModel, secondary as Function0<Unit>, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            }
            13 -> TourComposables.TourListItem(primary as MiraVanUiModel, secondary as Function0<Unit>, composerObject as E0.m_2, E0.d_2.Y(value or 1))
            else -> AlertScreens.ActionButtonRow(primary as VenueDetailsClickAction, secondary as Q0.q_2, composerObject as E0.m_2, E0.d_2.Y(value or 1))
        }
        return Unit
    }

    /**
     * This general constructor serves the branches whose primary argument is not necessarily a
     * string. The caller must pair mode with primary and secondary objects of the matching types,
     * or invoke fails.
     */
    constructor(primary: Any?, secondary: Any?, value: Int, mode: Int) {
        this.mode = mode
        this.primary = primary
        this.secondary = secondary
        this.value = value
    }

    /**
     * This string-first constructor fits modes 0 and 1, where primary is text; its fourth
     * parameter is not stored.
     */
    constructor(str: String, value: Int, secondary: Any?, ignored: Int, mode: Int) {
        this.mode = mode
        this.primary = str
        this.value = value
        this.secondary = secondary
    }
}
