/*
 * Packs the arguments of one of three screen composables into a single Function2 object so the
 * screen can be drawn later by calling invoke with a Composer. Both constructors store their
 * arguments in loosely typed fields. invoke switches on state, casts each field back to the type
 * the chosen screen expects, and forwards it with the composer and two flag words passed through
 * ActionDispatcher.updateChangedFlags. The first constructor always builds the account-screen
 * variant, while the second takes state from its caller.
 */
package app.actions3

import app.actions.ActionLambda
import app.callbacks.CallbackLambda
import app.dispatch.ActionDispatcher
import app.dispatch.Composer
import app.handlers.HandlerLambda
import app.reservation.details.ReservationDetailsUiState
import app.reservation.torsatia.ReservationDetailUiState
import app.search.ui2.ReservationDetailsKt as SearchReservationDetailsKt
import app.reservation4.ReservationDetailsKt
import app.ui2.ComposeScreens
import kotlin.jvm.functions.Function2

// Recomposes the account screen (state 0) or one of the two reservation details screens (states 1 and 2)
class ReservationLambda : Function2<Composer, Int, Unit> {
    /**
     * Selects the branch of invoke; the first constructor fixes it to 0.
     */
    val state: Int
    /**
     * Typed Any so one field can hold MyAccountUiState or either details state. invoke casts it,
     * so a value of the wrong type for the chosen state throws ClassCastException when invoke
     * runs, not at construction.
     */
    val uiState: Any
    val reservationId: Any
    val onRefresh: Function0<*>
    val onViewTicket: Function<*>
    val onRequestRefund: Function<*>
    /**
     * Declared as Function<*> rather than a fixed arity because the branches cast it differently:
     * Function1 for state 1 but Function2 for every other non-zero state.
     */
    val onFacilityInfo: Function<*>
    val onDirections: Function<*>
    val onCallFacility: Function<*>
    /**
     * For state 0 this field holds onAvailabilityAlertsClick, which invoke passes in the ninth
     * argument position of MyAccountScreen.
     */
    val onBack: Function0<*>
    val onModifyReservation: Function<*>
    val onCancelReservation: Function<*>
    val onReview: Function<*>
    val onShare: Function<*>
    /**
     * Flag words handed to the screen on every invoke: changed gets its lowest bit set first,
     * while defaults goes through updateChangedFlags without that bit.
     */
    val changed: Int
    val defaults: Int

    /**
     * Builds the account-screen variant; its parameter named reservationId is a CallbackLambda,
     * and invoke hands it back to MyAccountScreen as the second argument.
     */
    constructor(
        uiState: MyAccountUiState,
        reservationId: CallbackLambda,
        onRefresh: ActionLambda,
        onViewTicket: HandlerLambda,
        onRequestRefund: CallbackLambda,
        onFacilityInfo: HandlerLambda,
        onDirections: HandlerLambda,
        onCallFacility: CallbackLambda,
        onAvailabilityAlertsClick: Function0<*>,
        onModifyReservation: HandlerLambda,
        onCancelReservation: HandlerLambda,
        onReview: CallbackLambda,
        onShare: CallbackLambda,
        changed: Int,
        defaults: Int
    ) {
        this.state = 0
        this.uiState = uiState
        this.reservationId = reservationId
        this.onRefresh = onRefresh
        this.onViewTicket = onViewTicket
        this.onRequestRefund = onRequestRefund
        this.onFacilityInfo = onFacilityInfo
        this.onDirections = onDirections
        this.onCallFacility = onCallFacility
        // The alerts callback has no field of its own, so it is kept in onBack; the second
        // constructor fills the same field from its onBack parameter.
        this.onBack = onAvailabilityAlertsClick
        this.onModifyReservation = onModifyReservation
        this.onCancelReservation = onCancelReservation
        this.onReview = onReview
        this.onShare = onShare
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Takes the screen state explicitly and the reservation id as a String, which invoke casts
     * back from Any for the details branches.
     */
    constructor(
        uiState: Any,
        reservationId: String,
        onBack: Function0<*>,
        onRefresh: Function0<*>,
        onViewTicket: Function2<*, *, *>,
        onRequestRefund: Function2<*, *, *>,
        onFacilityInfo: Function<*>,
        onDirections: Function2<*, *, *>,
        onCallFacility: Function1<*, *>,
        onModifyReservation: Function1<*, *>,
        onCancelReservation: Function2<*, *, *>,
        onReview: Function2<*, *, *>,
        onShare: Function1<*, *>,
        changed: Int,
        defaults: Int,
        state: Int
    ) {
        this.state = state
        this.uiState = uiState
        this.reservationId = reservationId
        this.onBack = onBack
        this.onRefresh = onRefresh
        this.onViewTicket = onViewTicket
        this.onRequestRefund = onRequestRefund
        this.onFacilityInfo = onFacilityInfo
        this.onDirections = onDirections
        this.onCallFacility = onCallFacility
        this.onModifyReservation = onModifyReservation
        this.onCancelReservation = onCancelReservation
        this.onReview = onReview
        this.onShare = onShare
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(composer: Composer, i: Int) {
        // Any state other than 0 or 1, such as 2, falls to the else branch and renders
        // ReservationDetailsScreen.
        when (state) {
            // changed or 1 sets the lowest flag bit before the call, so 6 becomes 7 and 7 stays 7.
            0 -> ComposeScreens.MyAccountScreen(
                uiState as MyAccountUiState,
                reservationId as CallbackLambda,
                onRefresh as ActionLambda,
                onViewTicket as HandlerLambda,
                onRequestRefund as CallbackLambda,
                onFacilityInfo as HandlerLambda,
                onDirections as HandlerLambda,
                onCallFacility as CallbackLambda,
                onBack,
                onModifyReservation as HandlerLambda,
                onCancelReservation as HandlerLambda,
                onReview as CallbackLambda,
                onShare as CallbackLambda,
                composer,
                ActionDispatcher.updateChangedFlags(changed or 1),
                ActionDispatcher.updateChangedFlags(defaults)
            )

            // The two details branches cast the callbacks alike except onFacilityInfo, which is
            // Function1 here and Function2 below. uiState must be a ReservationDetailsUiState here
            // and a ReservationDetailUiState below.
            1 -> SearchReservationDetailsKt.infoRow(
                uiState as ReservationDetailsUiState,
                reservationId as String,
                onBack,
                onRefresh,
                onViewTicket as Function2<*, *, *>,
                onRequestRefund as Function2<*, *, *>,
                onFacilityInfo as Function1<*, *>,
                onDirections as Function2<*, *, *>,
                onCallFacility as Function1<*, *>,
                onModifyReservation as Function1<*, *>,
                onCancelReservation as Function2<*, *, *>,
                onReview as Function2<*, *, *>,
                onShare as Function1<*, *>,
                composer,
                ActionDispatcher.updateChangedFlags(changed or 1),
                ActionDispatcher.updateChangedFlags(defaults)
            )

            else -> ReservationDetailsKt.ReservationDetailsScreen(
                uiState as ReservationDetailUiState,
                reservationId as String,
                onBack,
                onRefresh,
                onViewTicket as Function2<*, *, *>,
                onRequestRefund as Function2<*, *, *>,
                onFacilityInfo as Function2<*, *, *>,
                onDirections as Function2<*, *, *>,
                onCallFacility as Function1<*, *>,
                onModifyReservation as Function1<*, *>,
                onCancelReservation as Function2<*, *, *>,
                onReview as Function2<*, *, *>,
                onShare as Function1<*, *>,
                composer,
                ActionDispatcher.updateChangedFlags(changed or 1),
                ActionDispatcher.updateChangedFlags(defaults)
            )
        }
    }
}
