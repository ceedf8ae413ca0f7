/*
 * Flow collector that logs each SaveFavoriteGroupResponse under the AddToFavouritesViewModel tag;
 * emit never reads kind, so both shared instances behave the same.
 */
package app.callbacks3

import com.seltalor.r1smobile.model.SaveFavoriteGroupResponse
import com.seltalor.r1smobile.utilities.LogHelper
import kotlinx.coroutines.flow.FlowCollector

class SaveResponseLogger(private val kind: Int) : FlowCollector<SaveFavoriteGroupResponse> {
  override suspend fun emit(value: SaveFavoriteGroupResponse) {
    LogHelper.print("AddToFavouritesViewModel", "result: $value")
  }

  companion object {
    val saveResponseLogger = SaveResponseLogger(0)

    val saveResponseLoggerAlt = SaveResponseLogger(1)
  }
}
