/*
 * Delays the rendering of one of four full screens until a composition invokes it. The stored mode
 * picks the screen, and the state object and nine callbacks are kept in loosely typed fields. When
 * invoke runs, it casts each of them back to the type that screen expects. The lettered fields
 * have no fixed meaning across modes, and wrong types fail with a ClassCastException only at
 * invoke time.
 */
package app.compose

import app.auth.Callback
import app.auth.MultiCaseLambda
import app.navigation.NavActionHandler
import app.permit.ui.PermitDetailAction
import app.permit.ui.PermitDetailActions
import app.permit.ui.PermitDetailsUiState
import app.ui2.PaymentCardItems
import app.ui2.StringExtension
import app.venue2.VenueContent
import app.venue2.VenueItemUiState
import payment.PaymentManagementDetailUiState
import sequences.ActionInvoker

@Suppress("UNCHECKED_CAST")
class ScreenWrapper : Function2<Any?, Any?, Any?> {
    /**
     * Mode 0 renders the pass landing screen, 1 the payment management detail, and 2 the permit
     * detail; any other value renders the venue screen.
     */
    @JvmField val mode: Int
    /**
     * Holds the screen state, which each branch casts to its own type.
     */
    @JvmField val state: Any?
    @JvmField val onBack: Function0<Unit>
    /**
     * Holds the tab selector in mode 0, a Callback in mode 1, a PermitDetailActions in mode 2 and
     * the gallery opener in the venue mode.
     */
    @JvmField val callbackH: Function<*>
    @JvmField val callbackE: Function<*>
    @JvmField val callbackI: Function<*>
    @JvmField val callbackJ: Function<*>
    @JvmField val callbackF: Function<*>
    @JvmField val callbackG: Function<*>
    @JvmField val callbackK: Function<*>
    /**
     * invoke always ORs in 1 before passing these flags on, so the lowest bit is set; for example,
     * 6 becomes 7.
     */
    @JvmField val changedFlags: Int

    /**
     * Fixes mode 0 and stores the pass landing callbacks in the lettered fields that the mode 0
     * branch reads them back from.
     */
    constructor(
        passLandingNewUiState: PassLandingNewUiState,
        onBack: Function0<Unit>,
        onSelectTab: Function1<Any?, Unit>,
        onReadMoreToggle: Function0<Unit>,
        onPassLearnMore: Function1<Any?, Unit>,
        onPassAddToCart: Function1<Any?, Unit>,
        onOpenWhichPass: Function0<Unit>,
        onOpenTalvaNex: Function0<Unit>,
        onCollapsedStateChanged: Function1<Any?, Unit>,
        changedFlags: Int,
    ) {
        this.mode = 0
        this.state = passLandingNewUiState
        this.onBack = onBack
        this.callbackH = onSelectTab
        this.callbackE = onReadMoreToggle
        this.callbackI = onPassLearnMore
        this.callbackJ = onPassAddToCart
        this.callbackF = onOpenWhichPass
        this.callbackG = onOpenTalvaNex
        this.callbackK = onCollapsedStateChanged
        this.changedFlags = changedFlags
    }

    /**
     * The composer is cast once before the branch, and the changed argument is never read.
     */
    override fun invoke(composerObject: Any?, changed: Any?): Any? {
        val composer = composerObject as E0.m_2
        when (this.mode) {
            0 -> CollapsibleHeader.PassLandingScreen(this.state as PassLandingNewUiState, this.onBack, this.callbackH as Function1<Any?, Unit>, this.callbackE as Function0<Unit>, this.callbackI as Function1<Any?, Unit>, this.callbackJ as Function1<Any?, Unit>, this.callbackF as Function0<Unit>, this.callbackG as Function0<Unit>, this.callbackK as Function1<Any?, Unit>, composer, E0.d_2.Y(this.changedFlags or 1))
            // In mode 1 even onBack is reinterpreted, as a NavActionHandler, so the caller must
            // supply one in that slot.
            1 -> PaymentCardItems.PaymentManagementDetailScreen(this.state as PaymentManagementDetailUiState, this.onBack as NavActionHandler, this.callbackE as Callback, this.callbackF as Callback, this.callbackG as Callback, this.callbackH as Callback, this.callbackI as Callback, this.callbackJ as Callback, this.callbackK as CoroutineLambda, composer, E0.d_2.Y(this.changedFlags or 1))
            // Mode 2 reads onBack as PermitDetailActions and callbackK as an ActionInvoker.
            2 -> StringExtension.PermitDetailScreen(this.state as PermitDetailsUiState, this.onBack as PermitDetailActions, this.callbackE as PermitDetailAction, this.callbackF as PermitDetailAction, this.callbackG as PermitDetailActions, this.callbackH as PermitDetailActions, this.callbackI as MultiCaseLambda, this.callbackJ as PermitDetailAction, this.callbackK as ActionInvoker, composer, E0.d_2.Y(this.changedFlags or 1))
            else -> VenueContent.VenueScreen(this.state as VenueItemUiState, this.onBack, this.callbackE as Function0<Unit>, this.callbackF as Function0<Unit>, this.callbackH as Function1<Any?, Unit>, this.callbackG as Function0<Unit>, this.callbackI as Function0<Unit>, this.callbackJ as Function0<Unit>, this.callbackK as Function0<Unit>, composer, E0.d_2.Y(this.changedFlags or 1))
        }
        return Unit
    }

    /**
     * This general constructor is used for modes other than the two fixed ones. Its parameter
     * types are looser than the casts in invoke, so correctness depends on the caller matching
     * mode to the argument types.
     */
    constructor(
        state: Any?,
        onBack: Function0<Unit>,
        callbackE: Function<*>,
        callbackF: Function<*>,
        callbackG: Function<*>,
        callbackH: Function<*>,
        callbackI: Function1<Any?, Unit>,
        callbackJ: Function<*>,
        callbackK: Function0<Unit>,
        changedFlags: Int,
        mode: Int,
    ) {
        this.mode = mode
        this.state = state
        this.onBack = onBack
        this.callbackE = callbackE
        this.callbackF = callbackF
        this.callbackG = callbackG
        this.callbackH = callbackH
        this.callbackI = callbackI
        this.callbackJ = callbackJ
        this.callbackK = callbackK
        this.changedFlags = changedFlags
    }

    /**
     * Fixes the venue mode. onOpenDates goes to callbackG and onOpenGallery to callbackH, matching
     * the order in which the venue branch reads them.
     */
    constructor(
        venueItemUiState: VenueItemUiState,
        onBack: Function0<Unit>,
        onShare: Function0<Unit>,
        onFavorite: Function0<Unit>,
        onOpenGallery: Function1<Any?, Unit>,
        onOpenDates: Function0<Unit>,
        onOpenAlerts: Function0<Unit>,
        onBook: Function0<Unit>,
        onRefresh: Function0<Unit>,
        changedFlags: Int,
    ) {
        // Any value other than 0, 1 or 2 would select the venue branch; 3 is the one stored here.
        this.mode = 3
        this.state = venueItemUiState
        this.onBack = onBack
        this.callbackE = onShare
        this.callbackF = onFavorite
        this.callbackH = onOpenGallery
        this.callbackG = onOpenDates
        this.callbackI = onOpenAlerts
        this.callbackJ = onBook
        this.callbackK = onRefresh
        this.changedFlags = changedFlags
    }
}
