package app.campground2

/** States of the rules tab: not loaded yet, loading, loaded. */
sealed interface RulesUiState

object NavigateBackEvent : RulesUiState

object CampgroundNavigationEvent : RulesUiState

object RulesLoaded : RulesUiState

typealias RulesState = RulesUiState

val RuleInitial: RulesUiState get() = NavigateBackEvent

val RuleLoading: RulesUiState get() = CampgroundNavigationEvent

/** One-off events of the rules tab. */
sealed interface NullableValueType

/** Opens the reservation policies page. */
object ComposableFactory : NullableValueType

val RulesEvent: NullableValueType get() = ComposableFactory
