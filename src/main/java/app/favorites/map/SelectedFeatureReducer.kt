/*
 * Applies a result to the view model's uiState. Kind 0 takes a Feature and an Int, ignores the
 * Int, and sets selectedMarker with showResultCards true. Any other kind resets only the first
 * copy parameter to null.
 */
package app.favorites.map

import com.seltalor.r1smobile.model.ApiError
import com.mapbox.geojson.Feature
import kotlinx.coroutines.flow.update

class SelectedFeatureReducer(private val stateHolder: FavoriteGroupMapViewModel, private val kind: Int) : (Any?, Any?) -> Any {

	override operator fun invoke(param1: Any?, param2: Any?): Any = when (kind) {
		0 -> {
			param1 as Feature
			param2 as Int
			val event = param1
			stateHolder.uiState.update { state ->
				state.copy(
					selectedMarker = event,
					showResultCards = true,
				)
			}
			Unit
		}
		else -> {
			param1 as ApiError?
			param2 as Throwable?
			// clears the first state property, everything else stays
			stateHolder.uiState.update { state ->
				state.copy(null)
			}
			Unit
		}
	}
}
