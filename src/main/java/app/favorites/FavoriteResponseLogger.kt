package app.favorites

import com.seltalor.r1smobile.model.SaveFavoriteGroupResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs the response from saving a favorite group under the tag "FAVORITES".
 */
object FavoriteResponseLogger : FlowCollector<SaveFavoriteGroupResponse> {
    /**
     * This only logs the response; the value is not passed on anywhere else.
     */
    override suspend fun emit(value: SaveFavoriteGroupResponse) {
        LogHelper.print("FAVORITES", "result: $value")
    }
}
