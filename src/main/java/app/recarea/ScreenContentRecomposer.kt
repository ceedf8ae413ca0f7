/*
 * Wraps one of four screen-level composables behind a single (Composer, Int) function, chosen by
 * kind: recreation area facility details, a reservation detail, fingerprint settings, or permit
 * details. The seven stored arguments are kept untyped and cast to each screen's parameter types
 * only when the content runs. A caller must therefore pair each kind with matching objects, or the
 * casts can throw ClassCastException.
 */
package app.recarea

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.fingerprint.FingerprintSettingsUiState
import app.permit.PermitDetailsUiState
import app.lorrovio.detail.ReservationLorroVioDetailUiState
import app.search.ui2.ReservationDetails
import app.ui2.FingerprintScreens
import app.ui2.PermitScreens

/**
 * The suppression covers the unchecked casts from Any and Function<*> to concrete function types
 * inside content.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentRecomposer(
    private val uiState: Any,
    private val onEvent: Any,
    private val stateHolder: Function<*>,
    private val loadState: Function<*>,
    private val actions: Function<*>,
    private val retry: Function<*>,
    private val navigate: Function<*>,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * This is the typed entry for the facility details screen. It fixes kind to 0, so content
     * takes the facilityDetails branch.
     */
    constructor(
        uiState: RecareaDetailsUiState,
        onEvent: (Any?) -> Unit,
        stateHolder: () -> Unit,
        loadState: () -> Unit,
        actions: (Any?) -> Unit,
        retry: () -> Unit,
        navigate: () -> Unit,
        changedFlags: Int
    ) : this(uiState, onEvent, stateHolder, loadState, actions, retry, navigate, changedFlags, 0)

    // Composable lambdas compile to (Composer, Int) -> Unit, which is how invoke runs this content
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> facilityDetails(
                uiState as RecareaDetailsUiState,
                onEvent as (Any?) -> Unit,
                stateHolder as () -> Unit,
                loadState as () -> Unit,
                actions as (Any?) -> Unit,
                retry as () -> Unit,
                navigate as () -> Unit
            )
            // In this branch onEvent is cast to Md.m_2 rather than to a Kotlin function type.
            1 -> ReservationDetails(
                uiState as ReservationLorroVioDetailUiState,
                onEvent as Md.m_2,
                stateHolder as (Any?) -> Unit,
                loadState as () -> Unit,
                actions as (Any?) -> Unit,
                retry as () -> Unit,
                navigate as (Any?) -> Unit
            )
            // This branch is kind 2. Any other value outside 0 to 2, negative ones included,
            // reaches the PermitDetails branch that follows.
            2 -> FingerprintScreens.FingerprintSettingsContent(
                uiState as FingerprintSettingsUiState,
                onEvent as () -> Unit,
                stateHolder as (Any?) -> Unit,
                loadState as (Any?) -> Unit,
                actions as () -> Unit,
                retry as () -> Unit,
                navigate as (Any?) -> Unit
            )
            else -> PermitScreens.PermitDetails(
                uiState as PermitDetailsUiState,
                onEvent as () -> Unit,
                stateHolder as (Any?) -> Unit,
                loadState as () -> Unit,
                actions as () -> Unit,
                retry as (Any?) -> Unit,
                navigate as () -> Unit
            )
        }
    }

    /**
     * The caller's changed argument is not used. The captured changedFlags go through with bit 0
     * set, so for changedFlags 6 the content receives 7.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changedFlags or 1)
    }
}
