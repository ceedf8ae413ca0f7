package app.favorites.map

import kotlinx.coroutines.flow.update

/** A tap on the group map that hits no point: the selection and the result cards are cleared. */
class ShowRatesEvent(private val viewModel: FavoriteGroupMapViewModel, private val kind: Int) : () -> Unit {
	override fun invoke() {
		viewModel.uiState.update { it.copy(null, false) }
	}
}
